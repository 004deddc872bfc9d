package com.eltavo.ringtone.utils

/**
 * The app's logger. Debug and info lines go through LogUtil (written only when its tag is loggable
 * at VERBOSE); errors and warnings are always written.
 */
object Logger {
    @JvmStatic
    fun d(tag: String, msg: String) = LogUtil.debug(tag, msg)

    @JvmStatic
    fun debug(tag: String, msg: String) = LogUtil.debug(tag, msg)

    @JvmStatic
    fun log(tag: String, msg: String) = LogUtil.debug(tag, msg)

    @JvmStatic
    fun i(tag: String, msg: String) = LogUtil.debug(tag, msg)

    @JvmStatic
    fun e(tag: String, msg: String) = LogUtil.error(tag, msg)

    @JvmStatic
    fun e(msg: String) = LogUtil.error("Logger", msg)

    @JvmStatic
    fun w(tag: String, msg: String, t: Throwable) = LogUtil.error(tag, "$msg: $t")
}
