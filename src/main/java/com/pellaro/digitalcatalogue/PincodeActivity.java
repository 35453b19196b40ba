/*
 * Asks for a pincode and, on OK, stores it both in the "userselectedpincode" preference and in
 * AppProperty.userPincode, then finishes with RESULT_OK so the calling screen can react.
 */
package com.pellaro.digitalcatalogue;

import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.pellaro.dclist.AppProperty;
import com.plexussquaredc.util.PreferenceManager;

public class PincodeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_pincode);
        EditText pincode = findViewById(R.id.pincode_edittext);
        findViewById(R.id.pincode_ok).setOnClickListener(v -> {
            String pin = pincode.getText().toString().trim();
            // A blank entry is ignored and the screen stays open; since the text is trimmed first,
            // spaces alone count as blank.
            if (pin.isEmpty()) return;
            PreferenceManager.setUserPreference(this, "userselectedpincode", pin);
            AppProperty.userPincode = pin;
            setResult(RESULT_OK);
            finish();
        });
    }
}
