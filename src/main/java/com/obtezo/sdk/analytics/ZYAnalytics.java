/*
 * Keeps one SDK instance per application and wires its parts in a fixed order in init(Context).
 * The public tracking calls then forward to EventRecorder and SessionTracker, fields that only
 * init(Context) sets. release detaches only the automatic page callbacks; the tracker, recorders
 * and crash reporter are left in place.
 */
package com.obtezo.sdk.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.obtezo.sdk.core.crash.CrashReporter;

import java.util.Map;

/**
 * The SDK's entry. init (in the main process, once per application) starts the event pipeline:
 * the tracker with its drain and send threads, custom events (EventRecorder), sessions and pages
 * (SessionTracker, fed by every activity's resume and pause in AUTO mode) and, when asked, crash
 * capture (CrashReporter).
 */
public class ZYAnalytics implements AnalyticsTracker {
    public static volatile ZYAnalytics instance;

    public final Application application;
    public final SDKConfig config;
    public AnalyticsTracker2 tracker;
    public EventRecorder eventRecorder;
    public SessionTracker sessionTracker;
    public CrashReporter crashReporter;
    public Application.ActivityLifecycleCallbacks pageCallbacks;
    public volatile String userId;

    public ZYAnalytics(Application application, SDKConfig config) {
        this.application = application;
        this.config = config;
    }

    public static synchronized void init(Application application, SDKConfig config) {
        // A repeat call for the same Application returns early; a different Application builds a
        // fresh instance.
        if (instance != null && instance.application == application) {
            return;
        }
        // In any other process nothing is set up and instance keeps its old value, so getInstance
        // can return null there.
        if (!PackageUtil.isMainProcess(application)) {
            return;
        }
        ZYAnalytics analytics = new ZYAnalytics(application, config);
        analytics.init(application);
        // instance is assigned only after init(Context) has returned, so other threads don't get a
        // half-wired object through getInstance.
        instance = analytics;
    }

    /**
     * Null until init has run.
     */
    public static ZYAnalytics getInstance() {
        return instance;
    }

    @Override
    public void init(Context context) {
        // Log switches, device info and the crash-log directory are set before the tracker is
        // built, and EventRecorder and SessionTracker both share that one tracker.
        Logger.enabled = config.logEnabled;
        RtLog.initLogLevel();
        DeviceInfoCache.init(context, config.oaidProvider);
        CrashLogger.getInstance().init(context);
        ActivityTracker.getInstance().register(application);
        tracker = new AnalyticsTracker2(context, config.appId, config.channel);
        eventRecorder = new EventRecorder(context, config, tracker);
        sessionTracker = new SessionTracker(context, config, tracker);
        // In any other page mode nothing feeds SessionTracker's resume and pause; pages then come
        // only from onPageStart and onPageEnd.
        if (config.pageStatisticsMode == SDKConfig.PageStatisticsMode.AUTO) {
            pageCallbacks = new PageCallbacks();
            application.registerActivityLifecycleCallbacks(pageCallbacks);
        }
        if (config.catchUncaughtException) {
            crashReporter = new CrashReporter(context, config);
        }
    }

    @Override
    public void release(Context context) {
        if (pageCallbacks != null) {
            application.unregisterActivityLifecycleCallbacks(pageCallbacks);
            pageCallbacks = null;
        }
    }

    @Override
    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public void onEvent(String eid, Map<String, String> map) {
        // Plain and counted events go through the same recorder, told apart by the second
        // argument: 0 with a count of 1 here, 1 with the caller's num below.
        eventRecorder.track(eid, 0, map, 1);
    }

    @Override
    public void onEventWithCount(String eid, Map<String, String> map, int num) {
        eventRecorder.track(eid, 1, map, num);
    }

    @Override
    public void onPageStart(String viewId) {
        sessionTracker.onPageStart(viewId);
    }

    @Override
    public void onPageEnd(String viewId) {
        sessionTracker.onPageEnd(viewId);
    }

    public class PageCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityResumed(Activity activity) {
            // Each resume passes the activity's class name and the wall-clock time, while the
            // pause passes only the time, so SessionTracker has to pair them itself.
            sessionTracker.onResume(activity.getClass().getName(), System.currentTimeMillis());
        }

        @Override
        public void onActivityPaused(Activity activity) {
            sessionTracker.onPause(System.currentTimeMillis());
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
