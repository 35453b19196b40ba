/*
 * Opens the input query cart layout and then calls ButterKnife.bind; setContentView must come
 * first, because binding looks its views up in the content that was just set.
 */
package com.pellaro.digitalcatalogue;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.plexussquaredc.util.MaterialRippleLayout;

import butterknife.ButterKnife;

public class InputQueryCart extends AppCompatActivity {
    TextView mViewOldOrder;
    MaterialRippleLayout mUpdateStatusLyt, mReprintLyt;
    Button mUpdateStatusBtn, mRePrintButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_query_cart);
        ButterKnife.bind(this);
    }
}
