/*
 * Hands the first run parameter and the fixed string "ProductImages" to the inherited sendAll and
 * returns its result, while the listener goes to UploadImage.
 */
package com.pellaro.async;

// Comma-separated local paths to comma-separated URLs ("ProductImages").
public class UploadMultipleImages extends UploadImage {

    public interface DataResult extends UploadImage.DataResult {
    }

    public UploadMultipleImages(DataResult listener) {
        super(listener);
    }

    @Override
    protected String run(String... params) throws Exception {
        return sendAll(params[0], "ProductImages");
    }
}
