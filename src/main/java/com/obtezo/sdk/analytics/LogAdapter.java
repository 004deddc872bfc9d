/*
 * Implements LogOutput by passing each tag, message and throwable straight to the matching
 * android.util.Log call: w, i or e.
 */
package com.obtezo.sdk.analytics;

import android.util.Log;

public class LogAdapter implements LogOutput {
    @Override
    public void warn(String tag, String msg, Throwable throwable) {
        Log.w(tag, msg, throwable);
    }

    @Override
    public void info(String tag, String msg, Throwable throwable) {
        Log.i(tag, msg, throwable);
    }

    @Override
    public void error(String tag, String msg, Throwable throwable) {
        Log.e(tag, msg, throwable);
    }

    @Override
    public void error(String tag, String message) {
        Log.e(tag, message);
    }
}
