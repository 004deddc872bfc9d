// Stand-in for the Alibaba feedback SDK (com.alibaba.sdk.android.feedback), which no registry
// serves. Its feedback page stood on the vendor's service; here openFeedbackActivity opens the
// stand-in's own screen (FeedbackActivity), which posts the message to the replacement server.
// The title-bar height and back icon the app sets are the screen's look.
package com.alibaba.sdk.android.feedback.impl;

import android.app.Application;
import android.content.Intent;

public final class FeedbackAPI {
    private static Application application;
    static int titleBarHeight;
    static int backIcon;

    private FeedbackAPI() {
    }

    public static void init(Application app, String key, String secret) {
        application = app;
    }

    public static void setTitleBarHeight(int height) {
        titleBarHeight = height;
    }

    public static void setBackIcon(int resId) {
        backIcon = resId;
    }

    public static void openFeedbackActivity() {
        application.startActivity(new Intent(application, FeedbackActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
