/*
 * Doubles how far a touch must travel before ViewPager2's inner RecyclerView starts scrolling, by
 * reading and rewriting private fields through reflection.
 */
package app.navigation

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

/**
 * Doubles the ViewPager2's internal RecyclerView's touchSlop.
 */
fun ViewPager2.doubleTouchSlop() {
    // If any reflection step throws, the slop is left unchanged.
    try {
        val recyclerFiled = ViewPager2::class.java.getDeclaredField("mRecyclerView")
        recyclerFiled.isAccessible = true
        val recyclerView = recyclerFiled.get(this) as RecyclerView
        val touchSlopField = RecyclerView::class.java.getDeclaredField("mTouchSlop")
        touchSlopField.isAccessible = true
        val touchSlop = touchSlopField.get(recyclerView) as Int
        touchSlopField.set(recyclerView, touchSlop * 2)
    } catch (e: Exception) {

    }
}
