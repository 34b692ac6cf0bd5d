/*
 * Runs a speech synthesizer whose engine initialization and release happen on its own handler
 * thread. Construction first starts that thread. It then builds parameters from the stored speed,
 * pitch and speaker preferences, copying model assets into the files directory, and posts an INIT
 * message. The handler reports success or failure to the UI thread. Release posts RELEASE and
 * quits the looper safely so that message still runs. One lazily created instance is shared
 * through the companion object.
 */
package com.garvanex.activity.TTS

import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import com.baidu.tts.chainofresponsibility.logger.LoggerProxy
import com.baidu.tts.client.SpeechSynthesizer
import com.baidu.tts.client.TtsMode
import com.garvanex.activity.MyApplication
import com.garvanex.activity.utils.Preference
import java.io.File

class NonBlockSynthesizer : MySynthesizer() {

    private var hThread: HandlerThread? = null
    private var tHandler: Handler? = null

    /**
     * These preference values are read only when getParams runs during construction, so later
     * changes do not reach the config already posted.
     */
    private var speed by Preference("speed", 5)
    private var pitch by Preference("pitch", 5)
    private var sex by Preference("sex", 1)

    init {
        LoggerProxy.printable(true)
        initThread()
        // initThread must run first, otherwise tHandler is null and runInHandlerThread throws.
        // getParams, including the asset copying, runs on the constructing thread, not the handler
        // thread.
        runInHandlerThread(INIT, InitConfig("YOUR_APP_ID", "YOUR_APP_KEY", "YOUR_SECRET_KEY", TtsMode.MIX, getParams(), null))
    }

    /*

    非阻塞模式下, 合成引擎的初始化与释放都通过消息队列的方式进行调用.

    在创建SpeechSynthesizer前, 会开一个子线程handlerThread与对应的handler,
    handler会调用SpeechSynthesizer的方法, 保证非阻塞UI线程.
    消息的定义包括: 初始化(init), 释放引擎(release)

    */
    private fun initThread() {
        hThread = HandlerThread("NonBlockSynthesizer-thread")
        hThread!!.start()
        val looper = hThread!!.looper
        tHandler = object : Handler(looper) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                when (msg.what) {
                    INIT -> {
                        val config = msg.obj as InitConfig
                        if (init(config)) {
                            sendToUiThread("NonBlockSynthesizer 初始化成功")
                        } else {
                            sendToUiThread("合成引擎初始化失败, 请查看日志")
                        }
                    }
                    RELEASE -> {
                        // Calls the base release directly, because calling the override would only
                        // post another RELEASE message.
                        super@NonBlockSynthesizer.release()
                        this.looper.quit()
                    }
                }
            }
        }
    }

    override fun release() {
        runInHandlerThread(RELEASE)
        // quitSafely still delivers the RELEASE message queued just above before the looper stops;
        // any later posts are not processed.
        hThread!!.quitSafely()
    }

    private fun runInHandlerThread(action: Int, obj: Any? = null) {
        val message = Message.obtain()
        message.what = action
        message.obj = obj
        tHandler!!.sendMessage(message)
    }

    private fun getParams(): Map<String, String> {
        val context = MyApplication.instance

        val params = HashMap<String, String>()
        params.put(SpeechSynthesizer.PARAM_SPEAKER, sex.toString())
        params[SpeechSynthesizer.PARAM_VOLUME] = "9"
        params[SpeechSynthesizer.PARAM_SPEED] = speed.toString()
        params[SpeechSynthesizer.PARAM_PITCH] = pitch.toString()
        params.put(SpeechSynthesizer.PARAM_MIX_MODE, SpeechSynthesizer.MIX_MODE_HIGH_SPEED_SYNTHESIZE_WIFI)

        val offlineEngineSpeechData = context.filesDir.path + "/"
        val speechModelFilename: String
        // Any value other than 0, including the default 1, selects the second model file.
        speechModelFilename = if (sex == 0) {
            "bd_etts_common_speech_f7_mand_eng_high_am-mix_v3.0.0_20170512.dat"
        } else {
            "bd_etts_common_speech_m15_mand_eng_high_am-mix_v3.0.0_20170505.dat"
        }

        copyAssetsFile("bd_etts_text.dat")
        copyAssetsFile(speechModelFilename)

        // The safe call does nothing while mSpeechSynthesizer is null.
        mSpeechSynthesizer?.setParam(SpeechSynthesizer.PARAM_SPEAKER, sex.toString())

        params[SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE] = offlineEngineSpeechData + speechModelFilename
        params[SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE] = offlineEngineSpeechData + "bd_etts_text.dat"

        return params
    }

    private fun copyAssetsFile(sourceFilename: String) {
        val context = MyApplication.instance
        val file = File(context.filesDir.path + "/" + sourceFilename)

        // Copies only when the file is missing, so an existing file is never replaced here.
        if (!file.exists()) {
            FileUtil.copyFromAssets(context.assets, sourceFilename, file.path, true)
        }
    }

    companion object {
        private const val INIT = 1
        private const val RELEASE = 11

        /**
         * Touching instance forces the lazy construction and, with it, engine initialization.
         */
        fun init() {
            instance
        }

        /**
         * SYNCHRONIZED gives one instance even under concurrent first access. The constructor runs
         * on whichever thread touches it first.
         */
        val instance: NonBlockSynthesizer by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            NonBlockSynthesizer()
        }
    }
}
