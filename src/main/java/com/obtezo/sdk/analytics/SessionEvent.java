/*
 * Event with type m1 that is flushable and has no JSON body. On construction it asks the scheduler
 * for a version change and, if one is returned, copies its timestamp and version name into the
 * inherited fields.
 */
package com.obtezo.sdk.analytics;

import android.util.Pair;

import org.json.JSONObject;

public class SessionEvent extends BaseEvent {

	public SessionEvent(AnalyticsSyncScheduler scheduler) {
		// 如果版本有变化，设置该session对应的版本信息
		Pair<Long, String> second = scheduler.consumeVersionChange();
		if (second != null) {
			timestamp = second.first;
			versionName = second.second;
		}
	}

	@Override
	public JSONObject toJson() {
		return null;
	}

	@Override
	public String getType() {
		return "m1";
	}

	@Override
	public boolean isFlushable() {
		return true;
	}

}
