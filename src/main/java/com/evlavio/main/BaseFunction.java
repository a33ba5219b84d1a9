/*
 * Sends a map as a JSON POST body on a new background thread and returns at once, so the caller
 * never gets the status or any error back; both only reach TurboLog.
 */
package com.evlavio.main;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class BaseFunction {

    /** Posts the map as JSON off the main thread; the answer is only logged. */
    public static void post(final String url, final Map<String, Object> params) {
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    // The map becomes a JSON object written as UTF-8 bytes, matching the charset
                    // named in Content-Type.
                    out.write(new JSONObject(params).toString().getBytes(StandardCharsets.UTF_8));
                }
                // getResponseCode waits for the server's answer, so the request completes before
                // the thread ends; any code, even an error one, is only logged.
                TurboLog.i("post " + url + " " + connection.getResponseCode());
                connection.disconnect();
            } catch (Exception e) {
                // Any failure, such as a bad URL or a timeout after ten seconds, is logged and
                // dropped.
                TurboLog.e("post " + url + " " + e);
            }
        }).start();
    }
}
