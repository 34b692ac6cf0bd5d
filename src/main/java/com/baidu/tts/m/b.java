package com.baidu.tts.m;

import com.baidu.tts.chainofresponsibility.logger.LoggerProxy;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import javax.security.auth.x500.X500Principal;

public class b {

    private static SSLContext b = null;

    private static String[] i = new String[0];

    private boolean c = true;

    private int d = 3000;

    private Proxy e = null;

    private String f = null;

    private int g = -1;

    private HttpURLConnection h = null;

    final HostnameVerifier a = new HostnameVerifier() {

        @Override
        public boolean verify(String hostname, SSLSession session) {
            try {
                String host = session.getPeerHost();
                for (X509Certificate x : (X509Certificate[]) session.getPeerCertificates()) {
                    X500Principal p = x.getSubjectX500Principal();
                    try {
                        x.getSubjectAlternativeNames();
                    } catch (CertificateParsingException e) {
                        e.printStackTrace();
                    }

                    String[] principals = p.getName().split(",");
                    for (String l : principals) {

                        if (l.startsWith("CN") && host.equals(hostname) && l.contains("baidu.com")) {
                            return true;
                        }
                    }
                }
            } catch (SSLPeerUnverifiedException e) {
                e.printStackTrace();
            }
            return false;
        }
    };

    public b() {
        if (b == null) {
            try {
                b = SSLContext.getInstance("TLS");
                b.init(null, null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void a(String url, g callback) {
        a(url, "", "GET", callback);
    }

    public void a(String url, String data, g callback) {
        a(url, data, "POST", callback);
    }

    /**
     * 核心方法 method为GET或POST
     * 
     * @param urlText
     * @param dataText
     * @param method
     * @param callback 传入的回调函数
     */
    private void a(String urlText, String dataText, String method, g callback) {
        Map<String, List<String>> headers = null;
        g = -1;
        f = null;
        try {
            URL url;
            if (!c) {
                String urlDecoderUrl = URLDecoder.decode(urlText, "UTF-8");
                url = new URL(urlDecoderUrl);
            } else {
                url = new URL(urlText);
            }

            String protocal = url.getProtocol();
            if (protocal.toLowerCase().equals("https")) {
                if (e != null) {
                    h = (HttpsURLConnection) url.openConnection(e);
                } else {
                    h = (HttpsURLConnection) url.openConnection();
                }

                ((HttpsURLConnection) h).setHostnameVerifier(a);
                // https
                if (b != null) {
                    ((HttpsURLConnection) h).setSSLSocketFactory(b.getSocketFactory());
                }
            } else {
                // http
                if (e != null) {
                    h = (HttpURLConnection) url.openConnection(e);
                } else {
                    h = (HttpURLConnection) url.openConnection();
                }
            }

            // 回调可以自行配置连接
            if (callback instanceof e) {
                ((e) callback).a(h);
            }

            callback.a(URI.create(urlText));

            h.setRequestMethod(method);
            h.setConnectTimeout(d);
            h.setReadTimeout(d);

            // method 为POST
            if (method == "POST") {
                h.setDoInput(true);
                h.setDoOutput(true);
                OutputStream outputStream = h.getOutputStream();
                BufferedOutputStream bufferedOutstream = new BufferedOutputStream(outputStream);
                bufferedOutstream.write(dataText.getBytes());
                bufferedOutstream.flush();
                bufferedOutstream.close();
                outputStream.close();
            }

            // 连接服务器，获得http数据头部
            g = h.getResponseCode();
            LoggerProxy.d("HttpClientUtil", "ResponseCode: " + g);

            f = h.getContentType();
            headers = h.getHeaderFields();
            c httpResponse = new c();
            httpResponse.a((long) h.getContentLength());
            httpResponse.a(h.getInputStream());
            httpResponse.a(headers);
            httpResponse.a(h.getContentEncoding());
            httpResponse.b(f);
            httpResponse.a(g);
            callback.a(httpResponse);

        } catch (MalformedURLException e) {
            if (callback != null) {

                callback.a(g, headers, f, e);
            }
            e.printStackTrace();
        } catch (SocketTimeoutException e) {
            if (callback != null) {
                callback.a(g, headers, f, e);
            }
            e.printStackTrace();
        } catch (InterruptedIOException e) {
            LoggerProxy.d("HttpClientUtil", e.toString());
        } catch (IOException e) {
            if (callback != null) {
                callback.a(g, headers, f, e);
            }
            e.printStackTrace();
        } catch (Exception e) {
            if (callback != null) {
                callback.a(g, headers, f, e);
            }
            e.printStackTrace();
        } finally {
            if (h != null) {
                h.disconnect();
            }
        }
    }

    public void a(int timeout) {
        if (timeout < 1000) {
            timeout = 3000;
        }
        this.d = timeout;
    }

    public void a(String hostname, int port) {
        e = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(hostname, port));
    }

    public void a(boolean encoded) {
        this.c = encoded;
    }

    public void a() {
        if (h != null) {
            h.disconnect();
        }
    }


}
