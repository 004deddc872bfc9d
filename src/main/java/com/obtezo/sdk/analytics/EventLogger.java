package com.obtezo.sdk.analytics;

/**
 * The SDK's event log: each line goes to the real-time log and to the "event" module's file.
 */
public class EventLogger {
    private static final EventLogger instance = new EventLogger();

    public static EventLogger getInstance() {
        return instance;
    }

    public void log(String message) {
        RtLog.info(message);
        CrashLogger.getInstance().append("event", CrashLogger.now() + " " + message + "\n");
    }
}
