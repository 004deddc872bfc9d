package com.eltavo.ringtone.utils

/**
 * The app's logger. Debug lines go through LogUtil (written only when its tag is loggable at
 * VERBOSE); errors are always written.
 */
object Logger {
    fun d(tag: String, msg: String) = LogUtil.debug(tag, msg)

    fun debug(tag: String, msg: String) = LogUtil.debug(tag, msg)

    fun log(tag: String, msg: String) = LogUtil.debug(tag, msg)

    fun e(tag: String, msg: String) = LogUtil.error(tag, msg)
}
