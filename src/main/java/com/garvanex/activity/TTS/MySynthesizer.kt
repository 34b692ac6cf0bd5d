package com.garvanex.activity.TTS

import android.content.Context
import android.os.Handler
import android.os.Message
import android.util.Log
import com.baidu.tts.client.SpeechSynthesizer
import com.garvanex.activity.MyApplication

/**
 * Wraps the speech engine: init from an InitConfig, then speak / stop / pause / resume /
 * loadModel / release. Results and errors go to the log and, when mainHandler is set, to the UI
 * thread as a Message (what = PRINT, obj = text).
 */
open class MySynthesizer {

    protected val context: Context = MyApplication.instance

    /** Handler of the UI thread that receives the messages of sendToUiThread; may stay null. */
    var mainHandler: Handler? = null

    /** The engine, set by init(); null before it and after release(). Settings read it. */
    @Volatile
    var mSpeechSynthesizer: SpeechSynthesizer? = null
        protected set

    /**
     * Sets up the engine with the config and its params; false when initTts fails.
     */
    fun init(config: InitConfig): Boolean {
        sendToUiThread("初始化开始")
        val synthesizer = SpeechSynthesizer.getInstance()
        mSpeechSynthesizer = synthesizer
        synthesizer.setContext(context)
        synthesizer.setSpeechSynthesizerListener(config.listener)
        synthesizer.setAppId(config.appId)
        synthesizer.setApiKey(config.appKey, config.secretKey)
        for ((key, value) in config.params) {
            synthesizer.setParam(key, value)
        }
        val result = synthesizer.initTts(config.ttsMode)
        if (result != 0) {
            sendToUiThread("【error】initTts 初始化失败 + errorCode：$result")
            return false
        }
        sendToUiThread("合成引擎初始化成功")
        return true
    }

    fun speak(text: String): Int {
        val synthesizer = mSpeechSynthesizer
        if (synthesizer == null) {
            sendToUiThread("TTS尚未初始化")
            return ERROR_NOT_INITED
        }
        return checkResult(synthesizer.speak(text), "speak")
    }

    fun stop(): Int {
        val synthesizer = mSpeechSynthesizer ?: return ERROR_NOT_INITED
        return checkResult(synthesizer.stop(), "stop")
    }

    fun pause(): Int {
        val synthesizer = mSpeechSynthesizer ?: return ERROR_NOT_INITED
        return checkResult(synthesizer.pause(), "pause")
    }

    fun resume(): Int {
        val synthesizer = mSpeechSynthesizer ?: return ERROR_NOT_INITED
        return checkResult(synthesizer.resume(), "resume")
    }

    /**
     * Switches the offline voice: [modelFilename] is the speech model, [textFilename] the text
     * model, both full paths.
     */
    fun loadModel(modelFilename: String, textFilename: String): Int {
        val synthesizer = mSpeechSynthesizer ?: return ERROR_NOT_INITED
        val result = checkResult(synthesizer.loadModel(modelFilename, textFilename), "loadModel")
        if (result == 0) {
            sendToUiThread("切换离线发音人成功")
        }
        return result
    }

    open fun release() {
        mSpeechSynthesizer?.release()
        mSpeechSynthesizer = null
    }

    fun sendToUiThread(message: String) {
        Log.i(TAG, message)
        val handler = mainHandler ?: return
        val msg = Message.obtain()
        msg.what = PRINT
        msg.obj = "$message\n"
        handler.sendMessage(msg)
    }

    private fun checkResult(result: Int, method: String): Int {
        if (result != 0) {
            sendToUiThread("error code :$result method:$method")
        }
        return result
    }

    companion object {
        const val PRINT = 0
        const val ERROR_NOT_INITED = -1
        private const val TAG = "MySynthesizer"
    }
}
