/*
 * Sends one HTTP or HTTPS GET or POST per call and reports to a callback of type g. On success it
 * passes a c object holding the body stream, headers, content type, encoding, length and status.
 * On failure it passes the status, headers and content type read so far, plus the exception.
 * Timeout, proxy and URL-decoding settings apply to every later request, and the TLS context is
 * static and shared by all instances.
 */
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

    /**
     * Built by the first constructor call and shared by every instance; it stays null on failure,
     * and HTTPS connections then keep their default socket factory.
     */
    private static SSLContext sslContext = null;

    private static String[] i = new String[0];

    /**
     * When false, the URL text is URL-decoded as UTF-8 before parsing, e.g. "%2F" becomes "/"; the
     * URI given to the callback still uses the raw text.
     */
    private boolean encoded = true;

    private int timeout = 3000;

    private Proxy proxy = null;

    private String contentType = null;

    /**
     * Reset to -1 before each request, so failures before a response arrives report -1.
     */
    private int responseCode = -1;

    private HttpURLConnection connection = null;

    /**
     * Accepts only when the session host equals the requested hostname and some certificate
     * subject, split on commas, has a part starting with "CN" that contains a fixed domain text;
     * unreadable peer certificates yield false.
     */
    final HostnameVerifier a = new HostnameVerifier() {

        @Override
        public boolean verify(String hostname, SSLSession session) {
            try {
                String host = session.getPeerHost();
                for (X509Certificate certificate : (X509Certificate[]) session.getPeerCertificates()) {
                    X500Principal principal = certificate.getSubjectX500Principal();
                    try {
                        certificate.getSubjectAlternativeNames();
                    } catch (CertificateParsingException e) {
                        e.printStackTrace();
                    }

                    String[] principals = principal.getName().split(",");
                    for (String part : principals) {

                        if (part.startsWith("CN") && host.equals(hostname) && part.contains("baidu.com")) {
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
        // Init with null arguments uses the default key managers, trust managers and random
        // source.
        if (sslContext == null) {
            try {
                sslContext = SSLContext.getInstance("TLS");
                sslContext.init(null, null, null);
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
        responseCode = -1;
        contentType = null;
        try {
            URL url;
            if (!encoded) {
                String urlDecoderUrl = URLDecoder.decode(urlText, "UTF-8");
                url = new URL(urlDecoderUrl);
            } else {
                url = new URL(urlText);
            }

            String protocal = url.getProtocol();
            // Any other scheme takes the plain branch, where a non-HTTP scheme such as ftp fails
            // the cast and reaches the generic handler.
            if (protocal.toLowerCase().equals("https")) {
                if (proxy != null) {
                    connection = (HttpsURLConnection) url.openConnection(proxy);
                } else {
                    connection = (HttpsURLConnection) url.openConnection();
                }

                ((HttpsURLConnection) connection).setHostnameVerifier(a);
                // https
                if (sslContext != null) {
                    ((HttpsURLConnection) connection).setSSLSocketFactory(sslContext.getSocketFactory());
                }
            } else {
                // http
                if (proxy != null) {
                    connection = (HttpURLConnection) url.openConnection(proxy);
                } else {
                    connection = (HttpURLConnection) url.openConnection();
                }
            }

            // 回调可以自行配置连接
            if (callback instanceof e) {
                ((e) callback).a(connection);
            }

            // The method and timeouts set next override whatever the e-type hook set for them; a
            // null callback makes this line throw, which ends in the generic handler with no
            // report.
            callback.a(URI.create(urlText));

            connection.setRequestMethod(method);
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);

            // method 为POST
            if (method == "POST") {
                // Output must be enabled before getOutputStream; the body is encoded with the
                // platform default charset.
                connection.setDoInput(true);
                connection.setDoOutput(true);
                OutputStream outputStream = connection.getOutputStream();
                BufferedOutputStream bufferedOutstream = new BufferedOutputStream(outputStream);
                bufferedOutstream.write(dataText.getBytes());
                bufferedOutstream.flush();
                bufferedOutstream.close();
                outputStream.close();
            }

            // 连接服务器，获得http数据头部
            responseCode = connection.getResponseCode();
            LoggerProxy.d("HttpClientUtil", "ResponseCode: " + responseCode);

            // Code, type and headers are read before getInputStream, which throws for error
            // statuses such as 404, so the IOException report still carries 404 and the headers.
            contentType = connection.getContentType();
            headers = connection.getHeaderFields();
            c httpResponse = new c();
            httpResponse.a((long) connection.getContentLength());
            httpResponse.a(connection.getInputStream());
            httpResponse.a(headers);
            httpResponse.a(connection.getContentEncoding());
            httpResponse.b(contentType);
            httpResponse.a(responseCode);
            // The callback must finish reading the stream before returning, since the finally
            // block disconnects right after.
            callback.a(httpResponse);

        } catch (MalformedURLException e) {
            if (callback != null) {

                callback.a(responseCode, headers, contentType, e);
            }
            e.printStackTrace();
        } catch (SocketTimeoutException e) {
            if (callback != null) {
                callback.a(responseCode, headers, contentType, e);
            }
            e.printStackTrace();
        } catch (InterruptedIOException e) {
            // Other interruptions are only logged; the callback gets no report.
            LoggerProxy.d("HttpClientUtil", e.toString());
        } catch (IOException e) {
            if (callback != null) {
                callback.a(responseCode, headers, contentType, e);
            }
            e.printStackTrace();
        } catch (Exception e) {
            // Catches runtime failures, such as URI.create rejecting the raw text.
            if (callback != null) {
                callback.a(responseCode, headers, contentType, e);
            }
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Values below 1000 fall back to 3000: 500 gives 3000, while 1000 stays 1000; the value takes
     * effect from the next request.
     */
    public void a(int timeout) {
        if (timeout < 1000) {
            timeout = 3000;
        }
        this.timeout = timeout;
    }

    public void a(String hostname, int port) {
        proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(hostname, port));
    }

    public void a(boolean encoded) {
        this.encoded = encoded;
    }

    /**
     * The field is never cleared, so after a request this repeats the finally block's disconnect.
     */
    public void a() {
        if (connection != null) {
            connection.disconnect();
        }
    }


}
