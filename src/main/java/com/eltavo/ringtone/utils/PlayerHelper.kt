package com.eltavo.ringtone.utils

import android.content.Context

/**
 * Set up once for the video preview player ("使用单例初始化"): it keeps the application context,
 * never an activity, so later calls from any page change nothing.
 */
object PlayerHelper {
    private var appContext: Context? = null

    fun init(context: Context) {
        if (appContext == null) {
            appContext = context.applicationContext
        }
    }
}
