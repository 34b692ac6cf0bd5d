// Stand-in for the Baidu TTS SDK (not served by any registry): the callbacks the SpeechSynthesizer
// stand-in reports to, each with the utterance id that speak() assigned.
package com.baidu.tts.client;

public interface SpeechSynthesizerListener {
    void onSynthesizeStart(String utteranceId);

    void onSynthesizeFinish(String utteranceId);

    void onSpeechStart(String utteranceId);

    void onSpeechFinish(String utteranceId);

    void onError(String utteranceId, SpeechError error);
}
