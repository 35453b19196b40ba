package com.pellaro.digitalcatalogue;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/** Base of the screens whose content the app does not define: each shows its own name. */
public class PlainScreen extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView name = new TextView(this);
        name.setText(getClass().getSimpleName());
        setContentView(name);
    }
}
