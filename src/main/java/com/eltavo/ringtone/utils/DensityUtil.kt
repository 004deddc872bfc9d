/*
 * Converts between dp and pixels and reads the screen width, all from the context's display
 * metrics.
 */
package com.eltavo.ringtone.utils

import android.content.Context

object DensityUtil {
    fun getScreenWidth(context: Context) =
        context.resources.displayMetrics.widthPixels

    /**
     * Adding 0.5 before truncating rounds the result: 10dp at density 2.75 is 27.5, which becomes
     * 28.
     */
    fun dpToPx(context: Context, value: Float): Int =
        (value * context.resources.displayMetrics.density + 0.5f).toInt()

    fun pxToDp(context: Context, value: Float): Int =
        (value / context.resources.displayMetrics.density + 0.5f).toInt()
}
