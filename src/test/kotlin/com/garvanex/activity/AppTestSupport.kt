package com.garvanex.activity

import android.os.Looper
import com.garvanex.stubserver.NewsServer
import org.junit.After
import org.junit.Before
import org.robolectric.Shadows.shadowOf

/** Starts a fresh stub news server for each test and points the app's HTTP client at it. */
abstract class AppTestSupport {
    lateinit var server: NewsServer

    @Before
    fun startServer() {
        server = NewsServer.start(0)
        System.setProperty("newsportal.server", server.url())
    }

    @After
    fun stopServer() {
        server.stop()
        System.clearProperty("newsportal.server")
    }

    /** Runs the main looper until [done] holds (network answers arrive on other threads). */
    fun waitFor(what: String = "condition", done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
        }
    }
}
