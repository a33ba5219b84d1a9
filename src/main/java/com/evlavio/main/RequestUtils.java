/*
 * Fetches a URL's body as text on a new background thread and hands the outcome to a callback on
 * the main thread. get throws for any status outside 200 to 299, so for each request the callback
 * gets either onSuccess with the whole body or onFailure with the exception.
 */
package com.evlavio.main;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * GET requests off the main thread; the callback runs on the main thread.
 */
public class RequestUtils {

    public interface MySDKCallback {
        void onSuccess(String result);

        void onFailure(Exception e);
    }

    public void fetchDataAsync(final String url, final MySDKCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                String result = get(url);
                main.post(() -> callback.onSuccess(result));
            } catch (Exception e) {
                main.post(() -> callback.onFailure(e));
            }
        }).start();
    }

    private static String get(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            int code = connection.getResponseCode();
            // For example, a 404 or a 301 becomes an IOException naming the code and URL, which
            // reaches onFailure.
            if (code < 200 || code > 299) {
                throw new IOException("HTTP " + code + " " + url);
            }
            return readAll(connection.getInputStream());
        } finally {
            connection.disconnect();
        }
    }

    private static String readAll(InputStream in) throws IOException {
        // The try-with-resources closes the stream even when a read fails.
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // All bytes are gathered first and decoded once, so a multi-byte UTF-8 character split
            // across two 4096-byte reads stays whole.
            return out.toString("UTF-8");
        }
    }
}
