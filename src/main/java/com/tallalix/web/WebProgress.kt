/*
 * Draws a bar from the left edge to progress percent of the view's width, filled with a
 * left-to-right gradient between two colours. setWebProgress clamps the value and hides the view
 * once it reaches 100, while show resets it to zero and makes it visible again. The gradient
 * shader is built lazily in onDraw and dropped whenever the colours or the size change, so it
 * always spans the current width.
 */
package com.tallalix.web

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.view.View
import androidx.annotation.ColorInt
import com.eltavo.ringtone.utils.DensityUtil

/**
 * The page-loading bar drawn over the top of a WebView: it fills to the reported progress and hides
 * itself when the page is complete.
 */
class WebProgress(context: Context) : View(context) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Both ends start with the same colour, so the bar is one flat colour until setColor is
     * called.
     */
    @ColorInt private var startColor = defaultColor()
    @ColorInt private var endColor = defaultColor()
    private var progress = 0

    fun setColor(@ColorInt start: Int, @ColorInt end: Int) {
        startColor = start
        endColor = end
        // Clearing the shader makes the next onDraw rebuild the gradient with the new colours.
        paint.shader = null
        invalidate()
    }

    fun setProgressHeight(heightDp: Float) {
        // Only the minimum height is set; the height actually drawn is what the layout gives the
        // view.
        minimumHeight = DensityUtil.dpToPx(context, heightDp)
    }

    fun show() {
        progress = 0
        visibility = VISIBLE
        invalidate()
    }

    fun setWebProgress(newProgress: Int) {
        // Out-of-range values are clamped: 130 becomes 100 and hides the bar, -5 becomes 0.
        progress = newProgress.coerceIn(0, 100)
        visibility = if (progress >= 100) GONE else VISIBLE
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The gradient was sized for the old width, so it is dropped and rebuilt over the new one.
        paint.shader = null
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Float division keeps fractions: width 1080 at progress 37 gives a right edge of 399.6
        // px.
        val right = width * progress / 100f
        // The width check avoids building a zero-length gradient before the view has been laid
        // out.
        if (paint.shader == null && width > 0) {
            paint.shader = LinearGradient(0f, 0f, width.toFloat(), 0f, startColor, endColor, Shader.TileMode.CLAMP)
        }
        canvas.drawRect(0f, 0f, right, height.toFloat(), paint)
    }

    companion object {
        @JvmStatic
        @ColorInt
        fun defaultColor(): Int = 0xFF04C48F.toInt()
    }
}
