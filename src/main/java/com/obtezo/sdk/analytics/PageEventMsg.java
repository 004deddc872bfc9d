/*
 * Page view event carrying a page name, a session id and either a start or an end time. An endTime
 * above zero marks it as an end event, so toJson writes only "let"; otherwise it writes only
 * "lst". The type is "m3" and the event is not urgent.
 */
package com.obtezo.sdk.analytics;

import org.json.JSONObject;

public class PageEventMsg extends BaseEvent {
    public final long startTime;
    public final long endTime;
    public final String pageName;
    public final String sessionId;
    public boolean startOnly = true;

    public PageEventMsg(long startTime, long endTime, String pageName, String sessionId) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.pageName = pageName;
        this.sessionId = sessionId;
        // For example, endTime 0 leaves startOnly true, and the JSON has lst but no let.
        if (endTime > 0) {
            startOnly = false;
        }
    }

    @Override
    public JSONObject toJson() {
        JSONObject jo = new JSONObject();
        try {
            if (startOnly) {
                jo.put("lst", startTime);
            } else {
                jo.put("let", endTime);
            }
            jo.put("pageName", pageName);
            jo.put("sessionId", sessionId);
        } catch (Throwable t) {
        }
        return jo;
    }

    @Override
    public String getMsgType() {
        return "m3";
    }

    @Override
    public boolean isUrgent() {
        return false;
    }
}
