/*
 * Converts between dp and px using the display density, rounding to the nearest integer, and
 * caches the screen width in pixels.
 */
package com.eltavo.ringtone.ad

import android.content.Context

object DensityUtils {

    /**
     * Zero means not yet read. The first positive width is reused on every later call.
     */
    private var cachedScreenWidth: Int = 0

    fun dpToPx(context: Context, dpValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        // Adding 0.5 rounds: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0, which truncates to 28
        // px.
        return (dpValue * scale + 0.5f).toInt()
    }

    fun pxToDp(context: Context, pxValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        return (pxValue / scale + 0.5f).toInt()
    }

    fun getScreenWidthPx(context: Context): Int {
        if (cachedScreenWidth > 0) {
            return cachedScreenWidth
        }
        cachedScreenWidth = context.resources.displayMetrics.widthPixels
        return cachedScreenWidth
    }

    fun getScreenWidthDp(context: Context): Int {
        return pxToDp(context, getScreenWidthPx(context).toFloat())
    }
}
