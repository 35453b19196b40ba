/*
 * Base task for multipart uploads with OkHttp. doInBackground calls the overridable run, and
 * onPostExecute maps a non-null result to onResult and null to onError. Subclasses override run to
 * choose endpoint, folder and answer key while reusing send and sendAll, so any exception they
 * throw surfaces as onError on the UI thread.
 */
package com.pellaro.async;

import android.os.AsyncTask;

import com.pellaro.digitalcatalogue.WebServices;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

// Uploads one image into "ProductImages"; the other upload tasks extend it. Any failure calls onError.
public class UploadImage extends AsyncTask<String, Void, String> {

    public interface DataResult {
        void onResult(String result);

        void onError();
    }

    private final DataResult listener;

    public UploadImage(DataResult listener) {
        this.listener = listener;
    }

    /**
     * Default: one file into "ProductImages", answer key "url". Exceptions thrown here are caught
     * in doInBackground.
     */
    protected String run(String... params) throws Exception {
        return send("UploadImage", params[0], "ProductImages", "url");
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            return run(params);
        } catch (Exception e) {
            e.printStackTrace();
            // null is the value onPostExecute treats as failure.
            return null;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        if (result != null) {
            listener.onResult(result);
        } else {
            listener.onError();
        }
    }

    // Multipart POST of one local file ("file://" prefix allowed); returns the answer's value under key.
    static String send(String endpoint, String path, String folder, String key) throws Exception {
        File file = new File(path.startsWith("file://") ? path.substring(7) : path);
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
        // UploadAttachment passes null here, so its request carries only the file part.
        if (folder != null) {
            body.addFormDataPart("folder", folder);
        }
        Request request = new Request.Builder().url(WebServices.baseUrl() + endpoint).post(body.build()).build();
        // try-with-resources closes the response on both return and throw, releasing the
        // connection.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // The body is parsed before the HTTP status is checked, so a non-JSON error page
            // throws a JSON exception instead of the IOException below. Both cases end in onError.
            JSONObject json = new JSONObject(response.body().string());
            if (!response.isSuccessful() || !"success".equalsIgnoreCase(json.optString("status"))) {
                throw new IOException("Upload failed: " + json.optString("message"));
            }
            // getString throws when the key is absent, which also counts as a failed upload.
            return json.getString(key);
        }
    }

    // Uploads each of the comma-separated paths; returns the URLs comma-separated.
    static String sendAll(String paths, String folder) throws Exception {
        StringBuilder urls = new StringBuilder();
        // Entries are trimmed and blank ones skipped, so "a.jpg, ,b.jpg" uploads two files and
        // returns two URLs joined by a comma.
        for (String path : paths.split(",")) {
            if (!path.trim().isEmpty()) {
                // Uploads run one after another. An exception stops the loop, and URLs of files
                // already uploaded are not returned.
                urls.append(urls.length() > 0 ? "," : "").append(send("UploadImage", path.trim(), folder, "url"));
            }
        }
        return urls.toString();
    }
}
