package com.obtezo.sdk.analytics;

/**
 * Where the SDK's Logger writes (LogAdapter: android.util.Log).
 */
public interface LogOutput {
    void warn(String tag, String msg, Throwable throwable);

    void info(String tag, String msg, Throwable throwable);

    void error(String tag, String msg, Throwable throwable);

    void error(String tag, String message);
}
