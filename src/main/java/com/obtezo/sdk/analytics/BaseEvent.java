package com.obtezo.sdk.analytics;

import android.util.Pair;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * A message of the SDK: m1 session/version, m2 session timing, m3 page, m5 count event, m6 crash.
 * buildJson wraps toJson() as {"mid", "type", "time", "mc"} and keeps that object, so what
 * DeviceInfoBuilder adds to it ("dev", "app") is stored and sent with the event.
 * The subclasses name their type and urgency in three ways; each default here asks the next, so
 * whichever one a subclass overrides decides.
 */
public abstract class BaseEvent {
    /**
     * On a version change (SessionEvent) the previous version code and name.
     */
    public long timestamp;
    public String versionName;

    public final String mid = UUID.randomUUID().toString();
    public final long time = System.currentTimeMillis();
    public JSONObject json;

    public abstract JSONObject toJson();

    public String getType() {
        return getMsgType();
    }

    public String getMsgType() {
        return getEventType();
    }

    public String getEventType() {
        return "";
    }

    /**
     * An urgent message is sent at once; the others wait for the data timer.
     */
    public boolean isUrgent() {
        return isFlushable();
    }

    public boolean isFlushable() {
        return isValid();
    }

    public boolean isValid() {
        return false;
    }

    public Pair<Long, String> getVersionPair() {
        return timestamp > 0 ? new Pair<>(timestamp, versionName) : null;
    }

    public synchronized JSONObject buildJson() {
        if (json == null) {
            json = new JSONObject();
            try {
                json.put("mid", mid);
                json.put("type", getType());
                json.put("time", time);
                json.put("mc", toJson());
            } catch (JSONException ignored) {
            }
        }
        return json;
    }
}
