/*
 * Takes a typed code and returns it to the caller. For any intent type other than "product" the
 * code itself comes back as the "barcode" extra. For "product" the code is looked up by barcode on
 * a worker thread, and the first match comes back as the "product" extra.
 */
package com.pellaro.digitalcatalogue;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.pellaro.dclist.Constants;
import com.pellaro.dclist.Product;

// Stand-in for the camera scanner: the code is typed into a field and "Scan" takes it.
public class ScannerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_scanner);
        EditText code = findViewById(R.id.scanner_code);
        findViewById(R.id.scanner_scan).setOnClickListener(v -> {
            String text = code.getText().toString().trim();
            // Blank input does nothing.
            if (!text.isEmpty()) onScanned(text);
        });
    }

    protected void onScanned(String code) {
        if (!"product".equals(getIntent().getStringExtra("type"))) {
            finishWith(new Intent().putExtra("barcode", code));
            return;
        }
        new Thread(() -> {
            Product product = null;
            try {
                // After the call the first entry of the shared Constants.productsToDisplay is
                // taken; an empty list or an exception leaves product null, which means not found.
                new WebServices().getAllProductsByBarcode("cw", code, "Item Code", true);
                if (!Constants.productsToDisplay.isEmpty()) product = Constants.productsToDisplay.get(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A final copy is needed because the lambda below cannot capture the reassigned
            // variable.
            Product found = product;
            // Toast and finish must run on the UI thread; when nothing matches, the screen stays
            // open for another try.
            runOnUiThread(() -> {
                if (found == null) Toast.makeText(this, R.string.screen_product_not_found, Toast.LENGTH_SHORT).show();
                else finishWith(new Intent().putExtra("product", found));
            });
        }).start();
    }

    protected void finishWith(Intent data) {
        setResult(RESULT_OK, data);
        finish();
    }
}
