package com.garvanex.activity

import android.content.Intent
import android.os.Looper
import com.garvanex.activity.activity.SplashActivity
import com.garvanex.activity.bean.AdConfig
import com.garvanex.stubserver.NewsServer
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File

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
        MyApplication.adConfig = AdConfig()   // a static: leave no ads to later tests
    }

    /**
     * The app's start: runs SplashActivity until it has stored the config, the ad config and
     * article.html, and returns the intent it opens the home screen with.
     */
    fun startApp(): Intent {
        MyApplication.adConfig = AdConfig()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        var next: Intent? = null
        waitFor("the splash screen") {
            next = next ?: shadowOf(splash).nextStartedActivity
            next != null && File(splash.filesDir, "article.html").exists() && MyApplication.adConfig.AD.INSERT_AD_ID.isNotEmpty()
        }
        return next!!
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
