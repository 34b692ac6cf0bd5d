// Stand-in for a Baidu TTS SDK class (the SDK is not served): the HTTP response holder that the
// SDK's HTTP helper com.baidu.tts.m.b fills and hands to its callback (com.baidu.tts.m.g).
// The body stream is the live connection's: read it inside g.a(c), before b disconnects.
package com.baidu.tts.m;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

public class c {
    private long contentLength;
    private InputStream body;
    private Map<String, List<String>> headers;
    private String contentEncoding;
    private String contentType;
    private int responseCode;

    public void a(long contentLength) {
        this.contentLength = contentLength;
    }

    public void a(InputStream body) {
        this.body = body;
    }

    public void a(Map<String, List<String>> headers) {
        this.headers = headers;
    }

    public void a(String contentEncoding) {
        this.contentEncoding = contentEncoding;
    }

    public void b(String contentType) {
        this.contentType = contentType;
    }

    public void a(int responseCode) {
        this.responseCode = responseCode;
    }

    public long getContentLength() {
        return contentLength;
    }

    public InputStream getBody() {
        return body;
    }

    public Map<String, List<String>> getHeaders() {
        return headers;
    }

    public String getContentEncoding() {
        return contentEncoding;
    }

    public String getContentType() {
        return contentType;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
