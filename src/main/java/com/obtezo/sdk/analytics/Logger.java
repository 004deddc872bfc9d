package com.obtezo.sdk.analytics;

/**
 * The SDK's log for its users (wrong event ids, database errors ...). Written only when the app
 * turns it on (SDKConfig.Builder.enableLog).
 */
public class Logger {
    public static final String TAG = "ZYAnalytics";

    public static volatile boolean enabled = false;
    public static LogOutput output = new LogAdapter();

    public static void log(String msg) {
        if (enabled) output.info(TAG, msg, null);
    }

    public static void warn(String msg) {
        if (enabled) output.warn(TAG, msg, null);
    }

    public static void warn(Throwable t) {
        if (enabled) output.warn(TAG, String.valueOf(t), t);
    }

    public static void error(String msg) {
        if (enabled) output.error(TAG, msg);
    }

    public static void error(Throwable t) {
        if (enabled) output.error(TAG, String.valueOf(t), t);
    }

    public static void logError(String msg) {
        error(msg);
    }

    public static void logThrowable(Throwable t) {
        error(t);
    }
}
