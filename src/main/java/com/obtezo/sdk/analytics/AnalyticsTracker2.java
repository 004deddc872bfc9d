/*
 * Accepts analytics events, logs each one as a JSON message with device and app data added, and
 * queues the raw event for a background drain thread. The constructor builds the sync scheduler,
 * queues a session event if the scheduler reports a date or version change, then starts a send
 * thread and the drain thread, which share that scheduler. After each batch the drain thread calls
 * onSignal, which wakes the send thread through its monitor.
 */
package com.obtezo.sdk.analytics;

import android.content.Context;

import org.json.JSONObject;

import java.util.concurrent.LinkedBlockingQueue;

public class AnalyticsTracker2 implements EventSink, FlushCallback {
    /**
     * Static, so each new tracker overwrites the one value; CrashMsg reads it as the app start
     * time.
     */
    public static long startTime;

    public Context appContext;

    public String appId;
    public String channel;

    public LinkedBlockingQueue<BaseEvent> msgQueue; // to drain thread

    public MessageUploadThread drainThread;
    public final SendThread sendThread;
    public AnalyticsSyncScheduler config;

    public AnalyticsTracker2(Context context, String appId, String channel) {
        markStartTime();
        this.appContext = context.getApplicationContext();
        this.appId = appId;
        this.channel = channel;
        msgQueue = new LinkedBlockingQueue<>();

        config = new AnalyticsSyncScheduler(context, appId, new WakeCallback() {
            @Override
            public void onSignal() {
                AnalyticsTracker2.this.onSignal();
            }
        });
        // Queued before either thread starts; the queue holds it until the drain thread begins
        // taking.
        if (config.checkDateChanged() || config.isVersionChanged()) {
            accept(new SessionEvent(config));
        }
        sendThread = new SendThread(appContext, config);
        sendThread.start();
        drainThread = new MessageUploadThread(appContext, config, msgQueue, this);
        drainThread.start();
    }

    public long lastFlushTime = 0;

    public static long getStartTime() {
        return startTime;
    }

    @Override
    public void onSignal() {
        try {
            // The null checks cover a call made before the constructor has assigned these fields,
            // and notify needs the send thread's monitor to be held.
            if (msgQueue != null && sendThread != null) {
                synchronized (sendThread) {
                    sendThread.notify();
                }
            }
        } catch (Throwable t) {

        }
    }

    public void markStartTime() {
        startTime = System.currentTimeMillis();
    }

    @Override
    public void accept(BaseEvent msg) {
        // The built JSON is only logged; the queue receives the original event object.
        JSONObject json = DeviceInfoBuilder.buildMessageJson(appContext, msg, appId, channel);
        RtLog.info("collectMsg=" + json.toString());

        // A LinkedBlockingQueue built with no bound has Integer.MAX_VALUE capacity, so put does
        // not block here in practice.
        if (msgQueue.remainingCapacity() > 0) {
            try {
                msgQueue.put(msg);
            } catch (Throwable t) {
            }
        }
    }
}
