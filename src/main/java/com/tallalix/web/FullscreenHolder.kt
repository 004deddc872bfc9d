package com.tallalix.web

import android.app.Activity
import android.graphics.Color
import android.view.MotionEvent
import android.widget.FrameLayout

/**
 * Black full-window layer holding a page's full-screen video; it keeps touches from the views below.
 */
class FullscreenHolder(activity: Activity) : FrameLayout(activity) {
    init {
        setBackgroundColor(Color.BLACK)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean = true
}
