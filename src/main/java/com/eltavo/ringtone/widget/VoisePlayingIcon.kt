/*
 * Draws barCount rounded bars standing on the bottom padding edge and, while playing, animates
 * their heights in a Handler loop. Message 0 recomputes the heights from a sine phase, redraws,
 * and posts itself again every frameDelay ms for as long as playing is true. Message 1 drops
 * pending ticks and redraws once, which freezes the bars. startAnimation and stopAnimation only
 * change playing and post these messages, and detaching clears the queue and resets the phase.
 * bars stays empty until onLayout fills it and computes the gap that onDraw uses.
 */
package com.eltavo.ringtone.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.view.View
import com.ixvirex.ringtone.R
import java.util.Random
import kotlin.math.sin

class VoisePlayingIcon(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private lateinit var paint: Paint
    private var color = Color.RED
    private var barCount = 4
    private var barWidth = 10
    private var barX = 0f
    private var barGap = 0f
    private var bottomY = 0f
    private val handler: Handler
    /**
     * Each tick reads this flag to decide whether to post again, so clearing it ends the loop at
     * the next message.
     */
    @Volatile
    private var playing = false
    private val bars = mutableListOf<Bar>()
    private var frameDelay = 40
    // 动画相位
    var i = 0f
    init {
        val a =
            context.obtainStyledAttributes(attrs, R.styleable.voisePlayingIconAttr)
        // Styled attributes are read by index from voisePlayingIconAttr. The defaults are red, 4
        // bars, a 10 px bar width and a 40 ms frame delay.
        color = a.getColor(0, Color.RED)
        barCount = a.getInt(1, 4)
        barWidth = a.getDimensionPixelSize(3, 10)
        frameDelay = a.getInt(2, 40)
        a.recycle()
        initPaint()
        // Handler() binds to the Looper of the thread that constructs the view, so ticks and
        // invalidate() run on that thread.
        handler = @SuppressLint("HandlerLeak")
        object : Handler() {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                when (msg.what) {
                    0 -> {
                        if (playing) {
                            updateBars()
                            invalidate()
                            sendEmptyMessageDelayed(0, frameDelay.toLong())
                        } else {
                            removeMessages(0)
                            invalidate()
                        }
                    }
                    1 -> {
                        removeMessages(0)
                        invalidate()
                    }
                    else -> {
                        removeMessages(0)
                        removeMessages(1)
                        playing = false
                        i = 0f
                    }
                }
            }
        }
    }

    fun updateBars() {
        for (index in bars.indices) {
            // Adding index radians to the phase keeps the bars out of step: at phase 0, bar 1 gets
            // |sin 1| ≈ 0.84 of the padded height. The phase grows by 0.1 per tick, so |sin|
            // repeats about every 31 ticks, roughly 1.26 s at the 40 ms default.
            val ratio = kotlin.math.abs(sin(i + index))
            bars[index].height = (bottomY - paddingTop) * ratio
        }
        i += 0.1f
    }

    fun initPaint() {
        paint = Paint()
        paint.isAntiAlias = true
        paint.color = color
    }

    fun startAnimation() {
        if (!playing) {
            playing = true
            //清除消息队列
            handler.removeMessages(1)
            handler.sendEmptyMessage(0)
        }
    }

    fun stopAnimation() {
        playing = false
        handler.removeMessages(0)
        handler.sendEmptyMessage(1)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        handler.removeMessages(0)
        handler.removeMessages(1)
        playing = false;
        i = 0f;
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        var x = paddingLeft + barX //最左侧横坐标
        for (i in bars.indices) {
            canvas.drawRoundRect(
                x,
                bottomY - bars[i].height,
                x + barWidth,
                bottomY,
                5f,
                5f,
                paint
            )
            x += barWidth + barGap //最后一个不用加。。。
        }
    }

    @SuppressLint("DrawAllocation")
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        bottomY = (getHeight() - paddingBottom).toFloat() //底部纵坐标
        val random = Random()
        bars.clear()
        for (i in 0 until barCount) {
            // Each bar starts at a random 10 % to 100 % of the padded height, so a fresh layout
            // shows uneven bars before any animation runs.
            bars.add(Bar((0.1 * (random.nextInt(10) + 1) * (height - paddingBottom - paddingTop)).toFloat()))
        }
        val lineWidth = getWidth() - paddingLeft - paddingRight
        // Whole-pixel division spreads the leftover width between the bars, so the last bar ends
        // at or just before the right padding. A padded width of 101, a bar width of 10 and 4 bars
        // give (101 − 40) / 3 = 20.
        barGap = if (barCount > 1) ((lineWidth - barWidth * barCount) / (barCount - 1)).toFloat() else 0f
    }
    class Bar(var height: Float) {
    }
}
