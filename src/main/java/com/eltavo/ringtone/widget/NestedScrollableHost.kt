/*
 * Lets a scrollable first child live inside a ViewPager2 by deciding, while touches are
 * intercepted, whether the nearest ViewPager2 ancestor may take the gesture. On ACTION_DOWN it
 * records the start point and blocks interception up the parent chain. Each later ACTION_MOVE that
 * goes past the touch slop either keeps that block, when the child can still scroll along the
 * pager's axis, or lifts it. Nothing is done when there is no ViewPager2 ancestor or when the
 * child cannot scroll either way along that axis.
 */
package com.eltavo.ringtone.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.absoluteValue
import kotlin.math.sign

class NestedScrollableHost: FrameLayout {
    /**
     * Read once in the constructor from the device's scaled slop; a drag shorter than this on both
     * weighted axes changes nothing.
     */
    var touchSlop = 0
    /**
     * downX and downY hold the ACTION_DOWN position, so each later move is measured from the start
     * of the gesture.
     */
    var downX = 0f
    var downY = 0f

    constructor(  context: Context,   attrs: AttributeSet?)  :super( context,attrs){
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    private val child: View? get() = if (childCount > 0) getChildAt(0) else null
    //  向上查找树到第一个viewPager2
    private val parentViewPager: ViewPager2?
        get() {
            // The search starts at the parent, not at this view, and ends with null once a parent
            // is not a View.
            var v: View? = parent as? View
            while (v != null && v !is ViewPager2) {
                v = v.parent as? View
            }
            return v as? ViewPager2
        }

    fun canChildScroll(orientation: Int, delta: Float): Boolean {
        // A positive delta (finger moving right or down) asks whether the child can scroll toward
        // its start, which is direction -1; the orientation values 0 and 1 are ViewPager2's
        // horizontal and vertical.
        val direction = -delta.sign.toInt()
        return when (orientation) {
            0 -> child?.canScrollHorizontally(direction) ?: false
            1 -> child?.canScrollVertically(direction) ?: false
            else -> throw IllegalArgumentException()
        }
    }
    fun handleInterceptTouchEvent(ev: MotionEvent) {
        // 父视图是否为ViewPager2,不是则不做处理
        val orientation = parentViewPager?.orientation ?: return

        // Early return if child can't scroll in same direction as parent
        if (!canChildScroll(orientation, -1f) && !canChildScroll(orientation, 1f)) {
            return
        }

        if (ev.action == MotionEvent.ACTION_DOWN) {
            downX = ev.x
            downY = ev.y
            //down事件,通知父视图不要拦截此事件
            parent.requestDisallowInterceptTouchEvent(true)
        } else if (ev.action == MotionEvent.ACTION_MOVE) {
            val dx = ev.x - downX
            val dy = ev.y - downY
            val isVpHorizontal = orientation == ViewPager2.ORIENTATION_HORIZONTAL
            // Movement along the pager's axis counts half, so a drag must be clearly along that
            // axis to win. On a horizontal pager, dx 20 and dy 6 give 10 against 6, so with a slop
            // of 8 it is a horizontal drag, and the child keeps it if it can scroll that way.
            val scaledDx = dx.absoluteValue * if (isVpHorizontal) .5f else 1f
            val scaledDy = dy.absoluteValue * if (isVpHorizontal) 1f else .5f
            if (scaledDx > touchSlop || scaledDy > touchSlop) {
                if (isVpHorizontal == (scaledDy > scaledDx)) {
                    // 滑动方向与viewpager2方向不同,由viewpager2处理滑动事件
                    parent.requestDisallowInterceptTouchEvent(false)
                } else {
                    // 滑动方向与viewpager2的方向相同,子视图可滚动时由其自身处理滑动事件
                    if (canChildScroll(orientation, if (isVpHorizontal) dx else dy)) {
                        parent.requestDisallowInterceptTouchEvent(true)
                    } else {
                        parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
            }
        }
    }
    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        handleInterceptTouchEvent(e)
        return super.onInterceptTouchEvent(e)
    }
}
