/*
 * Calls b through a Recorder that implements e, against a NewsServer started for each test
 * instance and stopped after each test, and checks what reaches the recorder. Each call builds a
 * fresh b, passes it the timeout, then issues a GET or a POST depending on whether a body is
 * given. One test covers a GET and a POST that succeed; the other covers a malformed URL, a closed
 * port, a missing path and a server that never answers.
 */
package com.garvanex.activity

import com.baidu.tts.m.b
import com.baidu.tts.m.c
import com.baidu.tts.m.e
import com.garvanex.stubserver.NewsServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.ServerSocket
import java.net.SocketTimeoutException
import java.net.URI

/** The SDK's HTTP helper against the stub server: plain JUnit, no Android classes involved. */
class HttpHelperTest {
    private val server = NewsServer.start(0)

    @After
    fun stop() = server.stop()

    /** Records what the helper hands to its callback; the body is read while the connection is open. */
    private class Recorder : e {
        val calls = ArrayList<String>()
        var response: c? = null
        var body = ""
        var error: Throwable? = null
        var errorCode = 0
        override fun a(connection: HttpURLConnection) { calls.add("configure " + connection.url) }
        override fun a(uri: URI) { calls.add("uri $uri") }
        override fun a(response: c) {
            this.response = response
            // The body is decoded as UTF-8; a later check compares its byte count with
            // contentLength, so a different charset would break that check.
            body = response.body.readBytes().toString(Charsets.UTF_8)
        }
        // Only the code and the throwable are kept; headers and type are dropped.
        override fun a(code: Int, headers: Map<String, List<String>>?, type: String?, error: Throwable) {
            errorCode = code
            this.error = error
        }
    }

    /**
     * The timeout defaults to 3000 and is passed before the request. A non-null post selects the
     * three-argument overload.
     */
    private fun call(url: String, post: String? = null, timeout: Int = 3000) = Recorder().also {
        val helper = b()
        helper.a(timeout)
        if (post == null) helper.a(url, it) else helper.a(url, post, it)
    }

    @Test
    fun getAndPostAgainstTheStubServer() {
        val get = call(server.url() + "/api/categories")
        assertEquals(listOf("configure ${server.url()}/api/categories", "uri ${server.url()}/api/categories"), get.calls)
        val r = get.response!!
        assertEquals(200, r.responseCode)
        assertEquals("application/json; charset=utf-8", r.contentType)
        // contentLength is compared with the UTF-8 byte count, not the character count, so
        // multi-byte characters in the body count in full.
        assertEquals(get.body.toByteArray().size.toLong(), r.contentLength)
        // Header names are matched without regard to case, and the single matching entry must hold
        // the content type exactly once.
        assertEquals(listOf(r.contentType), r.headers.filterKeys { "content-type".equals(it, true) }.values.single())
        assertTrue(get.body, get.body.contains("\"count\":7"))

        val post = call(server.url() + "/coupon.php", "action=luckyDraw&customerId=c1001")
        assertEquals(200, post.response!!.responseCode)
        assertTrue(post.body, post.body.contains("\"prize_id\":\"21\""))
    }

    @Test
    fun malformedUnreachableMissingAndSilentServerReachTheErrorCall() {
        val malformed = call("htp://127.0.0.1/x")
        assertTrue(malformed.error is MalformedURLException)
        // -1 is the code expected when no HTTP exchange took place at all.
        assertEquals(-1, malformed.errorCode)

        val port = ServerSocket(0).use { it.localPort }   // closed again: nothing listens
        assertTrue(call("http://127.0.0.1:$port/api/categories").error is ConnectException)

        val missing = call(server.url() + "/no/such/path")
        // A 404 reaches the error callback with its status code and never the response callback,
        // so response stays null.
        assertEquals(404, missing.errorCode)
        assertEquals(null, missing.response)

        ServerSocket(0).use { silent ->   // accepts the connection but never answers
            assertTrue(call("http://127.0.0.1:${silent.localPort}/", timeout = 1000).error is SocketTimeoutException)
        }
    }
}
