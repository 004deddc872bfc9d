/*
 * Event of type "m2" carrying three long values, last start, last end and install, fixed at
 * construction; isValid always accepts it and toJson writes them under "lst", "let" and "inst".
 */
package com.obtezo.sdk.analytics;

import org.json.JSONObject;

/**
 * Timing metric event
 */
public class TimingMetric extends BaseEvent {

    public final long lastStartTime;
    public final long lastEndTime;
    public final long installTime;

    public TimingMetric(long lastStartTime, long lastEndTime, long installTime) {
        this.lastStartTime = lastStartTime;
        this.lastEndTime = lastEndTime;
        this.installTime = installTime;
    }

    @Override
    public String getEventType() {
        return "m2";
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("lst", lastStartTime);
            json.put("let", lastEndTime);
            json.put("inst", installTime);
        } catch (Throwable e) {
            // ignore
        }
        return json;
    }
}
