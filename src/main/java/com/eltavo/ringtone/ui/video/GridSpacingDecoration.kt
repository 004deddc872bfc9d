/*
 * Adds spacing between the cells of a RecyclerView grid. Each item's offsets come only from its
 * adapter position, its column and the constructor values; the first row gets no top gap.
 */
package com.eltavo.ringtone.ui.video

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 网格间距装饰类，用于在RecyclerView的网格布局中添加规则的间距
 * @param spanCount 网格列数
 * @param verticalSpacing 垂直间距（像素）
 * @param horizontalSpacing 水平间距（像素）
 */
class GridSpacingDecoration(
    private val spanCount: Int,
    private val verticalSpacing: Int,
    private val horizontalSpacing: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // 获取当前item的位置
        val position = parent.getChildAdapterPosition(view)
        // 计算当前列索引
        val column = position % spanCount

        // 设置左右间距
        outRect.left = column * horizontalSpacing / spanCount
        // Example with spanCount 3 and horizontalSpacing 30: columns 0, 1 and 2 get left/right
        // offsets of 0/20, 10/10 and 20/0. Every gap between columns is 30, and the outer edges
        // stay flush.
        outRect.right = horizontalSpacing - (column + 1) * horizontalSpacing / spanCount

        // 设置上间距（不是第一行才设置）
        if (position >= spanCount) {
            outRect.top = verticalSpacing
        }
    }
}
