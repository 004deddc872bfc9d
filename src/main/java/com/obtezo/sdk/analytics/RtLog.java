/*
 * Static logger writing under one fixed tag, gated by a level read once from the system property
 * "debug.zysdk.analytics.rtlog" through reflection on android.os.SystemProperties. Until
 * initLogLevel runs, and whenever the property is unset or reflection fails, the level is 0 and
 * nothing is written.
 */
package com.obtezo.sdk.analytics;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Method;

/**
 * Real log
 */
public class RtLog {

    private static final String ZY_RT_TAG = "ZY_RTLOG";

    public static boolean initialized;

    private static final int LEVEL_VERBOSE = 1;
    private static final int LEVEL_DEBUG = 2;
    private static final int LEVEL_INFO = 3;
    private static final int LEVEL_WARN = 4;
    private static final int LEVEL_ERROR = 5;

    public static int logLevel;

    public static int readRtLogLevel() {
        int level = 0;
        try {
            Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method get = systemPropertiesClass.getMethod("get", String.class, String.class);
            String rtFlag = (String) get.invoke(null, "debug.zysdk.analytics.rtlog", null);
            if (StringUtils.isNotBlank(rtFlag)) {
                // Text that is not an integer throws here and is caught, leaving the level at 0.
                level = Integer.parseInt(rtFlag);
            }
        } catch (Throwable e) {
            // ignore
        }
        return level;
    }

    /**
     * The synchronized check of initialized makes the property read happen once; later changes to
     * the property are not picked up.
     */
    public static synchronized void initLogLevel() {
        if (initialized) {
            return;
        }
        initialized = true;
        logLevel = readRtLogLevel();
    }

    public static boolean isLevelEnabled(int level) {
        // A message prints when the configured level is at or above its own, so larger values
        // print more: with 3, verbose, debug and info print while warn and error stay silent; 5
        // enables all of them.
        return logLevel >= level;
    }

    public static void info(String msg) {
        if (isLevelEnabled(LEVEL_INFO) && msg != null) {
            Log.i(ZY_RT_TAG, msg);
        }
    }

    public static void verbose(String msg) {
        if (isLevelEnabled(LEVEL_VERBOSE) && msg != null) {
            Log.v(ZY_RT_TAG, msg);
        }
    }

    public static void debug(String msg) {
        if (isLevelEnabled(LEVEL_DEBUG) && msg != null) {
            Log.d(ZY_RT_TAG, msg);
        }
    }

    public static void warn(String msg) {
        if (isLevelEnabled(LEVEL_WARN) && msg != null) {
            Log.w(ZY_RT_TAG, msg);
        }
    }

    public static void error(String msg) {
        if (isLevelEnabled(LEVEL_ERROR) && msg != null) {
            Log.e(ZY_RT_TAG, msg);
        }
    }

    public static void verboseStackTrace(Throwable e) {
        if (isLevelEnabled(LEVEL_VERBOSE) && e != null) {
            StringWriter sw = new StringWriter();
            e.printStackTrace(new PrintWriter(sw));
            Log.v(ZY_RT_TAG, sw.toString());
        }
    }

    public static void debugStackTrace(Throwable e) {
        if (isLevelEnabled(LEVEL_DEBUG) && e != null) {
            StringWriter sw = new StringWriter();
            e.printStackTrace(new PrintWriter(sw));
            Log.d(ZY_RT_TAG, sw.toString());
        }
    }

}
