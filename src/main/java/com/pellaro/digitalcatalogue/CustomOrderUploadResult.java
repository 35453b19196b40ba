package com.pellaro.digitalcatalogue;

import com.pellaro.async.UploadCustomImage;
import com.pellaro.dclist.CustomOrderData;
import com.plexussquaredc.util.Util;

import java.util.ArrayList;

/**
 * Callback for a single image upload. On success it stores the returned URL as the main URL and
 * creates the custom order.
 */
class CustomOrderUploadResult implements UploadCustomImage.DataResult {

    final MainActivity mainActivity;
    final CustomOrderData mainData;
    final ArrayList data;

    CustomOrderUploadResult(final MainActivity mainActivity, final CustomOrderData mainData, final ArrayList data) {
        this.mainActivity = mainActivity;
        this.mainData = mainData;
        this.data = data;
    }

    public void onResult(String result) {
        this.mainData.setMainUrl(result);
        this.mainActivity.createCustomOrder(this.mainActivity.mCustomProduct, mainData, this.data);
    }

    public void onError() {
        // On error the progress dialog is removed, a message is shown, and no order is created.
        Util.removeProgressDialog();
        MainActivity.wsObj.displayMessage(null, "Error uploading images", 0);
    }
}
