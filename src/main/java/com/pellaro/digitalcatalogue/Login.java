/*
 * Shows the login layout and binds it with ButterKnife after setting it; two public static flags,
 * false until set, record whether the screen was reached from the cart or from sign-up.
 */
package com.pellaro.digitalcatalogue;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

public class Login extends AppCompatActivity {
    public static boolean isFromCart, isFromSignUp;

    CheckBox mTermsAndConditionsCheckBox;
    TextView mTermsAndConditionsTv;
    TextView mPoweredByTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
    }
}
