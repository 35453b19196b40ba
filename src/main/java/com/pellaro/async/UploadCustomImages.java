/*
 * Uploads the comma-separated paths in params[0] one by one into "CustomizedImages" through
 * UploadImage.sendAll. A single failed upload makes the whole task report onError.
 */
package com.pellaro.async;

// Comma-separated local paths to comma-separated URLs ("CustomizedImages").
public class UploadCustomImages extends UploadImage {

    public interface DataResult extends UploadImage.DataResult {
    }

    public UploadCustomImages(DataResult listener) {
        super(listener);
    }

    @Override
    protected String run(String... params) throws Exception {
        return sendAll(params[0], "CustomizedImages");
    }
}
