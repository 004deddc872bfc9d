/*
 * Event holding an event id, a type code, an attribute map and a count. getType() returns m5 and
 * isFlushable() returns false. toJson() writes ty, eid and num. It adds a kv array of single-pair
 * objects built by toJsonArray() only when at least one pair survives sanitizing.
 */
package com.obtezo.sdk.analytics;

import android.text.TextUtils;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CountEvent extends BaseEvent {
	public final long count;
	public final String eventId;
	public final Map<String,String> params;
	public final int type;

	public CountEvent(String eid,int acc,Map<String,String> attributes,long count){
        this.eventId = eid;
        this.type = acc;
        this.params = attributes;
        this.count = count;
	}

    public final JSONArray toJsonArray(Map<String,String> map){
        JSONArray kv = new JSONArray();
        // A null or empty map yields null rather than an empty array; toJson() omits kv in either
        // case.
        if(null == map||map.size() == 0){
            return null;
        }
        try {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                try {
                    String k = SystemUtil.sanitize(entry.getKey());
                    String v = SystemUtil.sanitize(entry.getValue());
                    // Pairs whose key or value is empty after SystemUtil.sanitize are left out of
                    // the array.
                    if (TextUtils.isEmpty(k) || TextUtils.isEmpty(v)) {
                        continue;
                    }
                    JSONObject json = new JSONObject();
                    json.put(k, v);
                    kv.put(json);
                } catch (JSONException e) {
                    Logger.error(e);
                }
            }
        }catch (Exception e){
            Logger.error(e);
        }
        return kv;
    }

	
	@Override
	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		// Any failure while filling the object is swallowed, so a partly filled object can be
		// returned.
		try {
			json.put("ty", type);
			json.put("eid", eventId);
			json.put("num", count);
            JSONArray ja = toJsonArray(params);
            if (ja != null && ja.length() > 0) {
                json.put("kv", ja);
            }
		} catch (Throwable t) {
		}
		return json;
	}

	@Override
	public String getType() {
		return "m5";//计数类型m5
	}

	@Override
	public boolean isFlushable() {
		return false;
	}

}
