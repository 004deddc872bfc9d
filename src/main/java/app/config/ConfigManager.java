/*
 * Keeps one process-wide instance bound to the application context. Other update classes reach the
 * current DownloadConfig and callback through getInstance rather than passing them around.
 */
package app.config;

import android.content.Context;

import app.util.DownloadConfig;
import app.util.UpdateCallback;

/**
 * The update module's settings (given at start) and the screen's callback; what it keeps between
 * runs is in common.AppUtils.
 */
public class ConfigManager {
    public static ConfigManager instance;

    public final Context context;
    /**
     * Starts from a default built from empty strings and false, so getConfig has a value before
     * any setConfig call.
     */
    public volatile DownloadConfig config = new DownloadConfig("", "", false);
    public volatile UpdateCallback callback;

    public ConfigManager(Context context) {
        this.context = context;
    }

    public static synchronized ConfigManager getInstance(Context context) {
        Context app = context.getApplicationContext();
        // A different application context replaces the instance, which drops any config and
        // callback set on the old one.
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
}
