// Stand-in for the Alibaba feedback SDK (com.alibaba.sdk.android.feedback), which no registry
// serves. Its feedback page is a hosted web page of the vendor's service, which cannot be had here:
// init keeps the app's settings, and opening the page has nowhere to go, so it only records the
// request (openCount) for whoever checks.
package com.alibaba.sdk.android.feedback.impl;

import android.app.Application;

public final class FeedbackAPI {
    private static Application application;
    private static String appKey;
    private static int titleBarHeight;
    private static int backIcon;
    private static int openCount;

    private FeedbackAPI() {
    }

    public static void init(Application app, String key, String secret) {
        application = app;
        appKey = key;
    }

    public static void setTitleBarHeight(int height) {
        titleBarHeight = height;
    }

    public static void setBackIcon(int resId) {
        backIcon = resId;
    }

    public static void openFeedbackActivity() {
        openCount++;
    }

    /** How often the feedback page was asked for. */
    public static int getOpenCount() {
        return openCount;
    }
}
