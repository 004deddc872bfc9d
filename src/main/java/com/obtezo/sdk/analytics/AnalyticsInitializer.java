package com.obtezo.sdk.analytics;

import app.network.ServerConfig;

import android.content.Context;
import android.util.Pair;

import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Puts crash log files into the collector's object store; the key it answers is what a crash
 * report names (mc.obsurl).
 */
public class AnalyticsInitializer {
    public static volatile String appId = "";

    public interface UploadCallback {
        void onResult(boolean success, String key);
    }

    public static void init(Context context, String appId) {
        AnalyticsInitializer.appId = appId == null ? "" : appId;
    }

    /**
     * Posts the file's text as {"appId", "name", "content"}; the callback gets the stored key, or
     * the error.
     */
    public static void upload(File file, UploadCallback callback) {
        try {
            JSONObject body = new JSONObject();
            body.put("appId", appId);
            body.put("name", file.getName());
            body.put("content", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            Pair<Boolean, String> result = HttpClient.post(ServerConfig.INSTANCE.url("obs"), body.toString());
            if (result.first) {
                callback.onResult(true, new JSONObject(result.second).getString("key"));
            } else {
                callback.onResult(false, result.second);
            }
        } catch (Throwable t) {
            callback.onResult(false, t.toString());
        }
    }
}
