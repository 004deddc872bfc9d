package com.obtezo.sdk.analytics;

/**
 * Told of each crash CrashGuard catches: type 1 Java exception, 2 native crash, 3 ANR; the message
 * is the path of the crash log file.
 */
public interface CrashCallback {
    void onCrash(int type, String message);
}
