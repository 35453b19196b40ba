/*
 * Reuses UploadImage's background run and callbacks. It posts the file at params[0] to the
 * UploadAttachment endpoint without a folder and returns the answer's "id".
 */
package com.pellaro.async;

// execute(path) to the attachment id.
public class UploadAttachment extends UploadImage {

    public interface DataResult extends UploadImage.DataResult {
    }

    public UploadAttachment(DataResult listener) {
        super(listener);
    }

    @Override
    protected String run(String... params) throws Exception {
        return send("UploadAttachment", params[0], null, "id");
    }
}
