/*
 * Runs the stub news server, drives SplashActivity then MainActivity under Robolectric, idling the
 * main looper until posts load, prints the tabs and first five post titles, and stops the server
 * in the end.
 */
package com.garvanex.stubserver

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.garvanex.activity.MainActivity
import com.garvanex.activity.R
import com.garvanex.activity.activity.SplashActivity
import com.garvanex.activity.bean.Post
import com.google.android.material.tabs.TabLayout
import me.drakeet.multitype.MultiTypeAdapter
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The app's start (README): runs the stub news server, launches SplashActivity under Robolectric,
 * follows it to MainActivity and prints the category tabs and the first posts the home screen lists.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    @Test
    fun start() {
        val server = NewsServer.start(0)
        System.setProperty("newsportal.server", server.url())
        try {
            val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
            val next = waitFor { shadowOf(splash).nextStartedActivity }
            val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
            val tabs = main.findViewById<TabLayout>(R.id.tabLayout)
            val adapter = waitFor { main.findViewById<RecyclerView>(R.id.rv)?.adapter as MultiTypeAdapter? }
            val posts = waitFor { adapter.items.filterIsInstance<Post>().takeIf { it.isNotEmpty() } }
            println("Home screen of ${main.javaClass.simpleName} (server ${server.url()})")
            println("Tabs: " + (0 until tabs.tabCount).joinToString(" | ") { tabs.getTabAt(it)!!.text.toString() })
            println("First posts of \"${tabs.getTabAt(tabs.selectedTabPosition)!!.text}\":")
            posts.take(5).forEach { println("  - ${it.title}") }
        } finally {
            server.stop()
        }
    }

    private fun <T> waitFor(value: () -> T?): T {
        val end = System.currentTimeMillis() + 20000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(20)
        }
        throw IllegalStateException("the app did not get there in time")
    }
}
