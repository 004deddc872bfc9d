package com.eltavo.ringtone

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.eltavo.ringtone.utils.SystemBarUtil

/**
 * A single shared instance, registered once from RingtoneApplication.onCreate.
 */
object WindowStyleCallbacks : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(
        activity: Activity,
        savedInstanceState: Bundle?
    ) {
        // The style is applied only at creation, so every activity starts with transparent bars
        // drawn over its content, and may change them later.
        SystemBarUtil.applyImmersiveStyle(
            activity.window,
            fullscreen = true,
            activity = activity
        )
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(
        activity: Activity,
        outState: Bundle
    ) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }
}
