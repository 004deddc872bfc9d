package com.eltavo.ringtone.utils

import android.content.Context

/**
 * Called by the video preview page before each video is loaded ("使用单例初始化"). The code names
 * nothing it sets up there, so it holds no state and does nothing.
 */
object PlayerHelper {
    fun init(context: Context) {}
}
