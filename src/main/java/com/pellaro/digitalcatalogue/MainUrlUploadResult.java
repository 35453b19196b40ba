/*
 * Second step of the custom-order upload: the main image URL returned by the server is written
 * into the CustomOrderData held by MultiUrlUploadResult, then the order is created from that
 * object's activity and list. On error, no order is created.
 */
package com.pellaro.digitalcatalogue;

import com.pellaro.async.UploadCustomImage;
import com.plexussquaredc.util.Util;

class MainUrlUploadResult implements UploadCustomImage.DataResult {

    final MultiUrlUploadResult multiUrlResult;

    MainUrlUploadResult(final MultiUrlUploadResult multiUrlResult) {
        this.multiUrlResult = multiUrlResult;
    }

    public void onResult(String result) {
        this.multiUrlResult.mainData.setMainUrl(result);
        this.multiUrlResult.mainActivity.createCustomOrder(this.multiUrlResult.mainActivity.mCustomProduct, this.multiUrlResult.mainData, this.multiUrlResult.data);
    }

    public void onError() {
        Util.removeProgressDialog();
        MainActivity.wsObj.displayMessage(null, "Error uploading images", 0);
    }
}
