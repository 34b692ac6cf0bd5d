// Stand-in for a Baidu TTS SDK interface (the SDK is not served): the callback the SDK's HTTP
// helper com.baidu.tts.m.b reports to: the request URI before sending, the filled response, or
// the failure with whatever status, headers and content type were known.
package com.baidu.tts.m;

import java.net.URI;
import java.util.List;
import java.util.Map;

public interface g {
    void a(URI uri);

    void a(c response);

    void a(int responseCode, Map<String, List<String>> headers, String contentType, Throwable error);
}
