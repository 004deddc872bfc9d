/*
 * Logs under one fixed tag and can join a sub-tag to the message with >>>>. Verbose output only
 * appears when that tag is loggable at VERBOSE, while errors are always written.
 */
package app.web

import android.util.Log

object Logger {
    fun logVerbose(msg: String) {
        if (Log.isLoggable("MyLog", Log.VERBOSE)) {
            android.util.Log.v("MyLog", msg)
        }
    }

    fun logVerboseTagged(tag: String, msg: String) {
        if (Log.isLoggable("MyLog", Log.VERBOSE)) {
            android.util.Log.v("MyLog", "$tag>>>>$msg")
        }
    }

    fun logError(msg: String) {
        android.util.Log.e("MyLog", msg)
    }

    fun logErrorTagged(tag: String, msg: String) {
        android.util.Log.e("MyLog", "$tag>>>>$msg")
    }
}
