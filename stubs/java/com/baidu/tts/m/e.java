// Stand-in for a Baidu TTS SDK interface (the SDK is not served): a com.baidu.tts.m.g callback that
// com.baidu.tts.m.b also lets configure the connection (headers etc.) before the request is sent.
package com.baidu.tts.m;

import java.net.HttpURLConnection;

public interface e extends g {
    void a(HttpURLConnection connection);
}
