/*
 * Validates tracking calls before handing them to an EventSink. track() copies the attribute map,
 * then checks the event id, then checks the copy. On success it passes a CountEvent to the sink
 * and returns true. Any failed check logs a message and returns false, and nothing is recorded.
 */
package com.obtezo.sdk.analytics;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class EventRecorder {

	public Context context;

	public SDKConfig config;

	public EventSink sink;

	public EventRecorder(Context context, SDKConfig config, EventSink sink) {
		this.context = context;
		this.config = config;
		this.sink = sink;
	}

	/**
	 * 事件id合法性验证
	 */
	public final boolean isValidEventId(String eid) {
		try {
			// An id must be a letter followed by up to 127 letters, digits or underscores, so 1 to
			// 128 characters: "login_ok" passes, while "_x" and "9a" fail.
			if (eid == null || !eid.matches("^[a-zA-Z][0-9a-zA-Z_]{0,127}$")) {
				return false;
			}
		} catch (Throwable e) {
			return false;
		}
		return true;
	}

	/**
	 * map中key的合法性验证
	 */
	public final boolean isValidKey(String key) {
		try {
			if (key == null || !key.matches("^[a-zA-Z][0-9a-zA-Z_]{0,127}$")) {
				return false;
			}
		} catch (Throwable e) {
			return false;
		}
		return true;
	}

	/**
	 * map中value合法性验证
	 */
	public final boolean isValidValue(String value) {
		// Length is counted in bytes of the trimmed value in the default charset (UTF-8 on
		// Android), so one Chinese character uses 3 of the 256. An empty string passes.
		return value != null && value.trim().getBytes().length <= 256;
	}

	/**
	 * 高级属性map合法性验证。事件map中键值对数量不能大于100，key字段的长度限制为1-128字节，
	 * value字段不能为null且长度不大于256字节，否则不记录该事件。</br>
	 * <font color="#4F81BD"/>备注：key字段需要由字母、数字和下划线构成，不能以下划线和数字开头</font>
	 */
	public final boolean isValidParams(Map<String, String> map) {
		try {
			// Absent or empty attributes count as valid, and so does an unexpected exception
			// during the checks.
			if (map == null || map.isEmpty()) {
				return true;
			}
			int max = 100;
			if (map.size() > 100) {
				Logger.error("事件map键值对数量不能大于" + max);
				return false;
			}
			for (Map.Entry<String, String> entry : map.entrySet()) {

				if (!isValidKey(entry.getKey())) {
					Logger.error("事件map中key字段由字母、数字和下划线构成，不能以下划线和数字开头，长度为1-128字节");
					return false;
				}
				if (!isValidValue(entry.getValue())) {
					Logger.error("事件map中value字段不能为null,且长度不大于256字节");
					return false;
				}
			}
		} catch (Exception e) {
			return true;
		}
		return true;
	}

	public boolean track(String eid, int acc, Map<String, String> attributes, int event_type) {
		Map<String, String> temps = new HashMap<String, String>();

		if (null != attributes && !attributes.isEmpty()) {
			for (Map.Entry<String, String> entry : attributes.entrySet()) {
				temps.put(entry.getKey(), entry.getValue());
			}
		}
		if (!isValidEventId(eid)) {
			Logger.error("事件ID由字母、数字和下划线构成，不能以下划线和数字开头，长度为1-128字节");
			return false;
		}

		if (!isValidParams(temps)) {
			return false;
		}

		// event_type ends up in CountEvent's count field and acc in its type field.
		sink.accept(new CountEvent(eid, acc, temps, event_type));
		return true;

	}

}
