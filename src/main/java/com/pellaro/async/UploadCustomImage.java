/*
 * Posts the file at params[0] to the UploadImage endpoint into the folder given as params[1],
 * returning the answer's "url" through UploadImage's callbacks.
 */
package com.pellaro.async;

// execute(path, folder) to the image URL.
public class UploadCustomImage extends UploadImage {

    public interface DataResult extends UploadImage.DataResult {
    }

    public UploadCustomImage(DataResult listener) {
        super(listener);
    }

    @Override
    protected String run(String... params) throws Exception {
        return send("UploadImage", params[0], params[1], "url");
    }
}
