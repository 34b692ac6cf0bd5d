/*
 * Dispatches broadcast intents whose action is one of three string constants to a TtsControler
 * callback: next, previous, or pause/play. The controller is held in a field set by
 * setTtsControler, which has to run before any matching broadcast reaches this instance. Intents
 * with any other action, or none, are ignored.
 */
package com.garvanex.activity.TTS

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class NotificationReceiver : BroadcastReceiver() {

    companion object {
        const val PAUSE_OR_PLAY = "onPauseOrPlay"
        const val NEXT = "next"
        const val PREVIOUS = "previous"
    }

    private var controler: TtsControler? = null

    override fun onReceive(context: Context, intent: Intent?) {
        if (intent == null || intent.action == null) return
        when (intent.action) {
            NEXT -> controler!!.onNext()
            PREVIOUS -> controler!!.onPrevious()
            PAUSE_OR_PLAY -> controler!!.onPauseOrPlay()
        }
    }

    fun setTtsControler(ttsControler: TtsControler) {
        controler = ttsControler
    }

    interface TtsControler {
        fun onNext()
        fun onPrevious()
        fun onPauseOrPlay()
    }

}
