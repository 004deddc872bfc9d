package com.eltavo.ringtone.utils

import android.content.Context

/**
 * Called by the audio list player before each new item is loaded. The code names nothing it
 * prepares there, so it holds no state and does nothing.
 */
object GridSpacingItemDecoration {
    fun initialize(context: Context) {}
}
