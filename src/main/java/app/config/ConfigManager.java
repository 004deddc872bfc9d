package app.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

import app.update.UpdateManager;
import app.update.UpdateRequest;
import app.util.DownloadConfig;
import app.util.UpdateCallback;

/**
 * The update module's state: its settings (given at start), the screen's callback, and what it
 * keeps between runs (the last answer, the request being downloaded and its progress) in the
 * preferences file "update_state".
 */
public class ConfigManager {
    public static ConfigManager instance;

    public final Context context;
    public volatile DownloadConfig config = new DownloadConfig("", "", 0, false);
    public volatile UpdateCallback callback;

    public ConfigManager(Context context) {
        this.context = context;
    }

    public static synchronized ConfigManager getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new ConfigManager(app);
        }
        return instance;
    }

    public DownloadConfig getConfig() {
        return config;
    }

    public void setConfig(DownloadConfig config) {
        this.config = config;
    }

    public UpdateCallback getCallback() {
        return callback;
    }

    public void setCallback(UpdateCallback callback) {
        this.callback = callback;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("update_state", Context.MODE_PRIVATE);
    }

    public static PackageInfo getPackageInfo(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    @SuppressWarnings("deprecation")
    public static int getLocalVersion(Context context) {
        PackageInfo info = getPackageInfo(context, context.getPackageName());
        return info == null ? 0 : info.versionCode;
    }

    public static String formatLabel(String label) {
        return label == null ? "" : label.trim();
    }

    public static String getDownloadPath(Context context) {
        return new File(context.getFilesDir(), "update").getAbsolutePath();
    }

    public static void saveUpdateInfo(Context context, UpdateManager.UpdateInfo info) {
        JSONObject json = new JSONObject();
        try {
            json.put("timeInterval", info.timeInterval);
            json.put("title", info.title);
            json.put("content", info.content);
            json.put("policy", info.policy);
            json.put("version", info.version);
            json.put("totalSize", info.totalSize);
            json.put("fileUrl", info.fileUrl);
            json.put("md5", info.md5);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        prefs(context).edit().putString("info", json.toString()).apply();
    }

    /**
     * The last answer that named an update; an empty one (policy 0) before any.
     */
    public static UpdateManager.UpdateInfo getCachedUpdateInfo(Context context) {
        UpdateManager.UpdateInfo info = new UpdateManager.UpdateInfo();
        try {
            JSONObject json = new JSONObject(prefs(context).getString("info", "{}"));
            info.timeInterval = json.optInt("timeInterval", 24);
            info.title = json.optString("title");
            info.content = json.optString("content");
            info.policy = json.optInt("policy");
            info.version = json.optInt("version");
            info.totalSize = json.optLong("totalSize");
            info.fileUrl = json.optString("fileUrl");
            info.md5 = json.optString("md5");
        } catch (JSONException ignored) {
        }
        return info;
    }

    public static void saveRequest(Context context, UpdateRequest request) {
        prefs(context).edit()
                .putString("request_url", request.url)
                .putInt("request_version", request.version)
                .putLong("request_size", request.totalSize)
                .apply();
    }

    public static void saveProgress(Context context, int progress) {
        prefs(context).edit().putInt("progress", progress).apply();
    }
}
