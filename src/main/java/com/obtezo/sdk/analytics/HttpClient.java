/*
 * Sends one JSON POST over HttpURLConnection and returns the outcome as a pair instead of
 * throwing. The SDK's senders (crash log files, event batches) read first to decide success and
 * second as the reply or the error text.
 */
package com.obtezo.sdk.analytics;

import android.util.Pair;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpClient {
    /**
     * POSTs a JSON text. first: the server answered 200; second: its reply, or the error.
     */
    public static Pair<Boolean, String> post(String url, String body) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // Streaming with a fixed length sends the body without buffering it whole, and sets
            // Content-Length from the UTF-8 byte count rather than the character count.
            conn.setFixedLengthStreamingMode(bytes.length);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(bytes);
            }
            int code = conn.getResponseCode();
            // Codes of 400 and up carry their body in the error stream, which can be null; then
            // reply stays empty.
            InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
            String reply = "";
            if (in != null) {
                try (InputStream is = in) {
                    ByteArrayOutputStream buf = new ByteArrayOutputStream();
                    byte[] chunk = new byte[4096];
                    int n;
                    while ((n = is.read(chunk)) > 0) {
                        buf.write(chunk, 0, n);
                    }
                    reply = buf.toString("UTF-8");
                }
            }
            // Only exactly 200 counts as success. For example, a 201 gives false with "HTTP 201 "
            // and the reply as text.
            return new Pair<>(code == 200, code == 200 ? reply : "HTTP " + code + " " + reply);
        } catch (Throwable t) {
            return new Pair<>(false, t.toString());
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
