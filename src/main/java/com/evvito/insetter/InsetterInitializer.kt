/*
 * An androidx.startup initializer that reads the system bar insets once at app start and then
 * reads them again as each activity is created. InsetsManager.update is called first with the
 * startup context, then with each new activity from the lifecycle callback. The empty dependency
 * list means no other initializer has to run before this one.
 */
package com.evvito.insetter

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.startup.Initializer
import insets.InsetsManager

class InsetterInitializer  : Initializer<Unit> {

    fun initInsets(context: Context) {
        context.run {
            // 拿到系统栏参数
            InsetsManager.update(context)
            // 注册页面生命周期回调，
            // 确保每个 Activity 创建后都能立即拿到 Insets
            (context.applicationContext as Application)
                .registerActivityLifecycleCallbacks(ActivityCallbacks())
        }
    }

    override fun create(context: Context) {
        initInsets(context)
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()


    /* 页面生命周期回调，Activity 创建后立即刷新 Insets 参数 */
    private class ActivityCallbacks : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            InsetsManager.update(activity)
        }

        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }
}
