package com.garvanex.activity.mvp.presenter

import android.util.Log
import io.reactivex.functions.Consumer

/**
 * Logs video-detail request errors at error level under tag "throwable".
 */
object VideoDetailErrorLogger:Consumer<Throwable> {
    override fun accept(t: Throwable?) {
        Log.e("throwable", t.toString())
    }
}
