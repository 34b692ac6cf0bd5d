// Stand-in for the Baidu TTS SDK (not served by any registry): the engine mode the app passes to
// SpeechSynthesizer.initTts. Only the value the app uses.
package com.baidu.tts.client;

public enum TtsMode {
    MIX
}
