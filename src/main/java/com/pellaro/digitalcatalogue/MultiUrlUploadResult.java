/*
 * First step of the custom-order upload, run after the extra images are uploaded. It records their
 * combined URL string, then either uploads the main image or creates the order straight away.
 */
package com.pellaro.digitalcatalogue;

import com.pellaro.async.UploadCustomImage;
import com.pellaro.async.UploadCustomImages;
import com.pellaro.dclist.CustomOrderData;
import com.plexussquaredc.util.Util;

import java.util.ArrayList;

class MultiUrlUploadResult implements UploadCustomImages.DataResult {

    final MainActivity mainActivity;
    final CustomOrderData mainData;
    final String mainUrl;
    final ArrayList data;

    MultiUrlUploadResult(final MainActivity mainActivity, final CustomOrderData mainData, final String mainUrl, final ArrayList data) {
        this.mainActivity = mainActivity;
        this.mainData = mainData;
        this.mainUrl = mainUrl;
        this.data = data;
    }

    public void onResult(String multiUrl) {
        mainData.setMultiUrl(multiUrl);
        // An empty mainUrl skips the second upload, so the order is created without calling
        // setMainUrl.
        if (!this.mainUrl.isEmpty()) {
            // MainUrlUploadResult reads mainData and data back through this object, so both
            // uploads fill in the same CustomOrderData.
            new UploadCustomImage(new MainUrlUploadResult(this)).execute(this.mainUrl, "CustomizedImages");
        } else {
            this.mainActivity.createCustomOrder(this.mainActivity.mCustomProduct, mainData, this.data);
        }
    }

    public void onError() {
        // As for the main image: the progress dialog is removed, a message is shown, and no order is created.
        Util.removeProgressDialog();
        MainActivity.wsObj.displayMessage(null, "Error uploading images", 0);
    }
}
