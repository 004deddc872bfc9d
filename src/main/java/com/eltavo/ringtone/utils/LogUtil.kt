/*
 * Logs under one shared tag with the caller's tag prefixed to each message; debug lines need that
 * tag loggable at VERBOSE, while errors always print.
 */
package com.eltavo.ringtone.utils

import android.util.Log

object LogUtil {

    fun isDebugEnabled() = Log.isLoggable(TAG, Log.VERBOSE)

    @JvmStatic
    fun debug(tag: String, msg: String) {
        if (isDebugEnabled()) {
            Log.d(TAG, "$tag>>>$msg")
        }
    }

    @JvmStatic
    fun error(tag: String, msg: String) {
        Log.e(TAG, "$tag>>>$msg")
    }
    private const val TAG = "RingToneTag"

}
