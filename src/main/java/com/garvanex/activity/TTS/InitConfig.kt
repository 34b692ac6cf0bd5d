/*
 * Bundles the credentials, engine mode, parameter map and optional listener used to initialize a
 * speech synthesizer.
 */
package com.garvanex.activity.TTS

import com.baidu.tts.client.SpeechSynthesizerListener
import com.baidu.tts.client.TtsMode

class InitConfig(val appId: String,
                 val appKey: String, val secretKey: String, val ttsMode: TtsMode,
                 val params: Map<String, String>, val listener: SpeechSynthesizerListener?)
