/*
 * Turns horizontal drags into an integer clamped to 0..MAX and redraws a tick ruler under a fixed
 * centre marker. The listener hears when a drag starts, each change of value, and when the drag
 * ends.
 */
package com.brivania.coolimage.ui.puzzle.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * A ruler of ticks that is dragged sideways; its value runs from 0 to [MAX], one step for each
 * tick spacing dragged, and is reported through the scrolling listener.
 */
class DegreeSeekBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    interface ScrollingListener {
        fun onScrollStart()
        fun onScroll(delta: Int)
        fun onScrollEnd()
    }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.GRAY; strokeWidth = 2f }
    private val spacing = 12f * resources.displayMetrics.density
    private var listener: ScrollingListener? = null
    private var value = 0
    private var lastX = 0f
    private var dragged = 0f

    fun setScrollingListener(listener: ScrollingListener) {
        this.listener = listener
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val middle = width / 2f
        // Ticks fall a whole number of spacings from the middle, so one sits under the centre
        // marker; the first may lie off the left edge.
        var x = middle - value % 5 * spacing - spacing * (middle / spacing).toInt()
        while (x < width) {
            canvas.drawLine(x, height * 0.3f, x, height * 0.7f, paint)
            x += spacing
        }
        // The paint is shared, so it goes back to gray for the next frame's ticks.
        paint.color = Color.BLACK
        canvas.drawLine(middle, height * 0.15f, middle, height * 0.85f, paint)
        paint.color = Color.GRAY
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.x
                dragged = 0f
                listener?.onScrollStart()
            }
            MotionEvent.ACTION_MOVE -> {
                // Dragging left adds and dragging right subtracts. Example at density 2, a spacing
                // of 24 px: a 60 px move left gives 2 steps, and the 12 px left over is kept for
                // the next move.
                dragged += lastX - event.x
                lastX = event.x
                val steps = (dragged / spacing).toInt()
                if (steps != 0) {
                    dragged -= steps * spacing
                    val next = (value + steps).coerceIn(0, MAX)
                    // At 0 or MAX the clamped value does not change, so no callback or redraw
                    // follows; onScroll is passed the new value itself.
                    if (next != value) {
                        value = next
                        listener?.onScroll(value)
                        invalidate()
                    }
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                listener?.onScrollEnd()
                performClick()
            }
        }
        // Claiming every event keeps the move and up events coming.
        return true
    }

    override fun performClick(): Boolean = super.performClick()

    companion object {
        const val MAX = 50
    }
}
