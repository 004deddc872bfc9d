// Stand-in for the Alibaba feedback SDK (com.alibaba.sdk.android.feedback), which no registry
// serves. Its feedback page is a hosted web page of the vendor's service, which cannot be had here:
// init and the page's look have nothing to set up, and opening the page has nowhere to go, so it
// only records the request (openCount) for whoever checks.
package com.alibaba.sdk.android.feedback.impl;

import android.app.Application;

public final class FeedbackAPI {
    private static int openCount;

    private FeedbackAPI() {
    }

    public static void init(Application app, String key, String secret) {
    }

    public static void setTitleBarHeight(int height) {
    }

    public static void setBackIcon(int resId) {
    }

    public static void openFeedbackActivity() {
        openCount++;
    }

    /** How often the feedback page was asked for. */
    public static int getOpenCount() {
        return openCount;
    }
}
