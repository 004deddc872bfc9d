/*
 * Singleton that tracks live activities and whether the app is in the foreground, using lifecycle
 * callbacks that register() installs on the Application. Each created activity goes to the front
 * of a list capped at 100 and leaves the list when destroyed. A count of started activities flips
 * the foreground flag. finishActivities() finishes and forgets every listed activity, and does
 * nothing until register() has created the list.
 */
package com.obtezo.sdk.analytics;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;

import java.util.Iterator;
import java.util.LinkedList;

public class ActivityTracker {

	public static ActivityTracker getInstance() {
		return instance;
	}

	public LinkedList<Activity> activityStack = null;
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public void register(final Application app) {
		activityStack = new LinkedList<Activity>();
		app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

			public int startedCount = 0;
			public boolean changingConfig = false;

			@Override
			public void onActivityStopped(Activity activity) {
				changingConfig = activity.isChangingConfigurations();
				// The count drops from 1 to 0 when the last started activity stops. If that stop
				// is part of a configuration change such as rotation, the flag stays true, and the
				// remembered changingConfig stops the restart that follows from setting it again.
				if (--startedCount == 0 && !changingConfig) {
					inForeground = false;
				}
			}
			@Override
			public void onActivityStarted(Activity activity) {
				if (++startedCount == 1 && !changingConfig) {
					inForeground = true;
				}
			}

			@Override
			public void onActivityResumed(Activity activity) {
			}

			@Override
			public void onActivityPaused(Activity activity) {
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity,
					Bundle outState) {
			}

			@Override
			public void onActivityDestroyed(Activity activity) {
				activityStack.remove(activity);
			}

			@Override
			public void onActivityCreated(Activity activity,
					Bundle savedInstanceState) {
				activityStack.addFirst(activity);
				// Adding a 101st activity removes the oldest one from tracking without finishing
				// it.
				if(activityStack.size() > 100){
					activityStack.removeLast();
				}
			}
		});

	}

	public boolean isInForeground() {
		return inForeground;
	}
	
	public static final ActivityTracker instance = new ActivityTracker();

	public boolean inForeground = false;

	public void finishActivities() {
		try {
			if (activityStack != null) {
				Iterator<Activity> iterator = activityStack.iterator();
				while (iterator.hasNext()) {
					iterator.next().finish();
				}
				activityStack.clear();
			}
		} catch (Throwable e) {
		}
	}

}
