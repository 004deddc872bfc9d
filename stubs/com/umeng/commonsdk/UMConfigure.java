// Stand-in for the Umeng common SDK's UMConfigure (no registry serves Umeng). It keeps the state that
// gates Umeng statistics: whether init has run. Pre-init and the privacy-policy answer change
// nothing the app reads. Nothing is sent.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    private static volatile boolean inited;

    public static void preInit(Context context, String appKey, String channel) {
    }

    public static void submitPolicyGrantResult(Context context, boolean granted) {
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        inited = true;
    }

    /** True once init has run: statistics are collected only then. */
    public static boolean isInit() {
        return inited;
    }
}
