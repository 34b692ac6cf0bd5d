package com.garvanex.activity.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView that, between start() and stop(), scrolls itself by offsetX pixels every time
 * milliseconds. The scroll is smooth, so scroll listeners see it settle (SCROLL_STATE_IDLE).
 */
class AutoPollRecyclerView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {

    private var time = 3000L
    private var offsetX = 0
    private var running = false

    private val autoPollTask = object : Runnable {
        override fun run() {
            if (running) {
                smoothScrollBy(offsetX, 0)
                postDelayed(this, time)
            }
        }
    }

    fun setTimeAndOffsetX(time: Long, offsetX: Int) {
        this.time = time
        this.offsetX = offsetX
    }

    fun start() {
        if (running) {
            stop()
        }
        // A zero interval would scroll without pause, so it never starts.
        if (time <= 0) {
            return
        }
        running = true
        postDelayed(autoPollTask, time)
    }

    fun stop() {
        running = false
        removeCallbacks(autoPollTask)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (running) {
            removeCallbacks(autoPollTask)
            postDelayed(autoPollTask, time)
        }
    }

    override fun onDetachedFromWindow() {
        // Keeps the running state, so the row goes on scrolling once it is shown again.
        removeCallbacks(autoPollTask)
        super.onDetachedFromWindow()
    }
}
