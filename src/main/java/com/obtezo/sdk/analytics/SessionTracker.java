/*
 * Turns activity and custom page lifecycle calls into page events for an EventSink, grouping them
 * under a session id kept in PrefsStore2. onResume starts a new session when more than
 * config.sessionDurationMillis has passed since the last recorded activity. It first emits a
 * TimingMetric for the previous session, then a page-start event. onPause emits a page-end event
 * and stamps the end time. sessionId and activityResumed are static, so all instances share them.
 */
package com.obtezo.sdk.analytics;

import android.content.Context;

public class SessionTracker {

    public Context context;
    public EventSink eventRecorder;
    public PrefsStore2 sessionStore;
    public SDKConfig config;

    public static String sessionId;
    public String currentPage;
    public static boolean activityResumed = false;

    public SessionTracker(Context context, SDKConfig config, EventSink eventRecorder) {

        this.context = context;
        this.eventRecorder = eventRecorder;
        this.sessionStore = new PrefsStore2(context);
        this.config = config;
        // Each new tracker reloads the stored id into the shared static field.
        this.sessionId = sessionStore.getString("session_id", "");
    }

    public void onResume(final String pageName, final long time) {

        RtLog.info("activity.onResume="+pageName);
        activityResumed = true;

        // Read before a new session overwrites last_start_time, so the TimingMetric describes the
        // previous session.
        long lastStartTime = this.sessionStore.getLong("last_start_time", 0L);
        long lastEndTime = this.sessionStore.getLong("last_end_time", 0L);

        // create new session
        if (isNewSessionNeeded(context, time)) {
            this.sessionStore.putLong("last_start_time", time);
            try {
                // The id is built from appId and the start time. On failure the old id stays,
                // although last_start_time was already written.
                this.sessionId = SystemUtil.md5WithTimestamp(this.config.appId, time);
                this.sessionStore.putString("session_id", this.sessionId);
                this.sessionStore.putLong("session_last_record_time", time);
                RtLog.info("new sessionId=" + sessionId);
                eventRecorder.accept(new TimingMetric(lastStartTime, lastEndTime, PackageUtil.getLastUpdateTime(context)));
            } catch (Throwable t) {
                Logger.logThrowable(t);
            }
        }

        eventRecorder.accept(new PageEventMsg(time, -1, pageName, sessionId));
        // Every resume refreshes the last record time, which extends the current session.
        this.sessionStore.putLong("session_last_record_time", time);
        this.currentPage = pageName;
    }

    public synchronized void onPageStart(String pageName) {
        if (!StringUtils.isNotBlank(pageName)) {
            Logger.logError("onPageEnd: invalid custom page name!");
            return;
        }
        RtLog.info("page.start="+pageName);
        eventRecorder.accept(new PageEventMsg(System.currentTimeMillis(), -1, pageName, sessionId));
    }

    /**
     * A pause without a matching resume is ignored, so a double pause emits one end event. -1
     * marks the missing start time.
     */
    public synchronized void onPause(final long time) {
        if (!activityResumed) {
            return;
        }
        activityResumed = false;
        RtLog.info("activity.onPause="+currentPage);
        this.sessionStore.putLong("last_end_time", time);
        this.sessionStore.putLong("session_last_record_time", time);
        eventRecorder.accept(new PageEventMsg(-1, time, currentPage, sessionId));
    }

    public synchronized void onPageEnd(String pageName) {
        if (!StringUtils.isNotBlank(pageName)) {
            Logger.logError("onPageEnd: invalid custom page name!");
            return;
        }
        RtLog.info("page.end="+pageName);
        eventRecorder.accept(new PageEventMsg(-1, System.currentTimeMillis(), pageName, sessionId));
    }

    /**
     * Math.abs also treats a large backward clock jump as a gap, and any exception forces a new
     * session. Example: with a 30000 ms duration and a last record 40000 ms ago, this returns
     * true.
     */
    public final boolean isNewSessionNeeded(Context context, final long currenttime) {

        try {
            long lastSessionTime = this.sessionStore.getLong("session_last_record_time", 0L);
            RtLog.info("currentTime="+currenttime+", lastSessionTime="+lastSessionTime);
            if (Math.abs(currenttime - lastSessionTime) > this.config.sessionDurationMillis) {
                RtLog.info(">30ms. create new session.");
                return true;
            }
            RtLog.info("<30ms. keep old session.");
            return false;
        } catch (Exception ignored) {
            Logger.logThrowable(ignored);
            return true;
        }
    }
}
