/*
 * Sends a form-encoded POST over HttpURLConnection and reads the whole reply into a string,
 * blocking the calling thread until done.
 */
package com.plexussquaredc.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpConnector {

    /** Posts a form body and returns the answer; throws IOException on failure or a non-2xx status. */
    public String sendPost(String url, String formBody) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Both connecting and each read give up after 15 s with a SocketTimeoutException.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // The body is written and the stream closed before the status is read, which completes
            // the request.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(formBody.getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            // Any status outside 200–299, such as 404 or 500, throws before the body is read.
            if (code < 200 || code > 299) {
                throw new IOException("HTTP " + code + " from " + url);
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                // read returns -1 at end of stream, which ends the loop.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
            }
            // The reply is decoded as UTF-8 whatever charset the server declares.
            return body.toString("UTF-8");
        } finally {
            // Runs on both success and exception, so the connection is always released.
            connection.disconnect();
        }
    }
}
