package com.pellaro.digitalcatalogue.activity;

import android.content.Intent;

import com.pellaro.digitalcatalogue.ScannerActivity;

// Stand-in for the camera scanner: the coupon code is typed into ScannerActivity's field.
public class CouponCodeScannerActivity extends ScannerActivity {

    @Override
    protected void onScanned(String code) {
        finishWith(new Intent().putExtra("coupon_code", code));
    }
}
