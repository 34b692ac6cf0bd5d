/*
 * Tests the start sequence: SplashActivity fetches config and categories from the stub server,
 * stores categories, files and a device id, then starts MainActivity, or shows an alert when an
 * update is due or the server cannot be reached. The splash helper returns the activity with the
 * first intent it starts; splashDialog returns it with the newest alert dialog after checking that
 * the dialog is new and has the given title. The ad config is replaced before each test, so no
 * test starts with one left over from an earlier test.
 */
package com.garvanex.activity

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.garvanex.activity.activity.AdActivity
import com.garvanex.activity.activity.ContributeActivity
import com.garvanex.activity.activity.SettingActivity
import com.garvanex.activity.activity.SplashActivity
import com.garvanex.activity.bean.AdConfig
import com.garvanex.activity.bean.Category
import com.garvanex.activity.fragment.JetsoFragment
import com.garvanex.activity.fragment.VideoFragment
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class StartTest : AppTestSupport() {

    @Before
    fun noAdConfigYet() {
        MyApplication.adConfig = AdConfig()
    }

    /** Launches SplashActivity and returns it with the screen it starts. */
    private fun splash(): Pair<SplashActivity, Intent> {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        var next: Intent? = null
        // nextStartedActivity takes the intent off the queue, so it is kept in next the moment it
        // appears.
        waitFor("the next screen") { shadowOf(splash).nextStartedActivity.also { next = it } != null }
        return splash to next!!
    }

    /** Launches SplashActivity and returns the alert dialog it shows, checking its title. */
    private fun splashDialog(title: String): Pair<SplashActivity, AlertDialog> {
        // Taken before launch so an alert left from an earlier splash does not count as the new
        // one.
        val before = ShadowAlertDialog.getLatestAlertDialog()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        waitFor(title) { ShadowAlertDialog.getLatestAlertDialog().let { it != null && it !== before } }
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(title, shadowOf(dialog).title.toString())
        return splash to dialog
    }

    private fun tabs(main: MainActivity) = main.findViewById<TabLayout>(R.id.tabLayout)
        .let { t -> (0 until t.tabCount).map { t.getTabAt(it)!!.text.toString() } }

    @Test
    fun splashStoresConfigAndCategoriesThenHomeShowsTabsAndBar() {
        val app = RuntimeEnvironment.getApplication()
        // The manifest's launcher entry must point at SplashActivity.
        assertEquals(SplashActivity::class.java.name, app.packageManager.getLaunchIntentForPackage(app.packageName)!!.component!!.className)
        val (splash, next) = splash()
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertTrue(splash.isFinishing)
        val controller = Robolectric.buildActivity(MainActivity::class.java, next).setup()
        val main = controller.get()
        var ad: Intent? = null
        // MainActivity is expected to start AdActivity by itself once it is up.
        waitFor("the ad") { shadowOf(main).nextStartedActivity.also { ad = it } != null }
        assertEquals(AdActivity::class.java.name, ad!!.component!!.className)
        val stored = MyApplication.daoSession.categoryDao.loadAll()
        // Every category from the server is stored, each at position 7 on this first start.
        assertEquals(setOf(2L, 5L, 6L, 7L, 8L, 99999L, 17264L), stored.map { it.id }.toSet())
        assertTrue(stored.all { it.position == 7 })
        assertEquals(listOf(2L), MyApplication.appConfig.android.FIXED_CATS)
        for (name in listOf("article.html", "privacy.html")) {
            val file = File(splash.filesDir, name)
            waitFor(name) { file.exists() }
            // Downloaded files must match the server's copies byte for byte.
            assertArrayEquals(File("stubs/server/$name").readBytes(), file.readBytes())
        }
        assertTrue(splash.getSharedPreferences("default", 0).getString("device_id", "")!!.isNotBlank())

        assertEquals(listOf("推薦", "港聞", "國際", "娛樂"), tabs(main))
        val pager = main.findViewById<ViewPager>(R.id.vp_main)
        val pages = pager.adapter as FragmentPagerAdapter
        main.findViewById<View>(R.id.tv_tab_jetso).performClick()
        assertTrue(pages.getItem(pager.currentItem) is JetsoFragment)
        main.findViewById<View>(R.id.tv_tab_video).performClick()
        assertTrue(pages.getItem(pager.currentItem) is VideoFragment)
        main.findViewById<View>(R.id.tv_tab_contribute).performClick()
        assertEquals(ContributeActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        main.findViewById<View>(R.id.tv_tab_setting).performClick()
        assertEquals(SettingActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        // recreate gives a new MainActivity instance, so the once-only rule must hold beyond a
        // single activity.
        controller.recreate()
        assertNull("the ad opens once", shadowOf(controller.get()).nextStartedActivity)
        // Calling the splash's success callback directly acts as a config arriving after
        // MainActivity is up.
        splash.getAdConfigSuccess(MyApplication.adConfig)
        assertEquals("an ad config arriving later opens the ad", AdActivity::class.java.name,
            shadowOf(controller.get()).nextStartedActivity.component!!.className)
        controller.destroy()
    }

    @Test
    fun laterStartSyncsStoredCategoriesAndDownloadsOnlyChangedFiles() {
        val dao = MyApplication.daoSession.categoryDao
        // Category 6 is stored but removed on the server; 7 is stored at position 3, which the
        // sync must keep; 5 exists only on the server.
        dao.insert(Category(6L, "國際", "#4A90E2", 0, 3, true))
        dao.insert(Category(7L, "娛樂", "#F5A623", 3, 4, true))
        server.removeCategory(6)
        val dir = RuntimeEnvironment.getApplication().filesDir.apply { mkdirs() }
        val article = File(dir, "article.html").apply { writeBytes(File("stubs/server/article.html").readBytes()) }
        // An unchanged article file with an old modification time; the time must survive the
        // start, showing the file was not downloaded again.
        article.setLastModified(1000000L)
        // privacy.html differs from the server copy, so it must be replaced.
        val privacy = File(dir, "privacy.html").apply { writeText("old") }
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("default", 0)
        prefs.edit().putString("device_id", "stored-id").commit()

        val (_, next) = splash()
        val stored = dao.loadAll().associateBy { it.id }
        assertNull("vanished", stored[6L])
        assertEquals("kept", 3, stored[7L]!!.position)
        assertEquals("new", 6, stored[5L]!!.position)
        assertEquals("stored-id", prefs.getString("device_id", ""))
        val controller = Robolectric.buildActivity(MainActivity::class.java, next).setup()
        assertEquals(listOf("娛樂", "推薦", "港聞"), tabs(controller.get()))
        controller.destroy()
        waitFor("privacy.html") { privacy.readText() != "old" }
        assertEquals(1000000L, article.lastModified())
    }

    @Test
    fun newerVersionShowsUpdateDialogWithoutCancelWhenForced() {
        // Version code 2 brings up the optional update alert, whose negative button goes on to
        // MainActivity.
        server.setConfig("APP_VERSION_CODE", "2")
        val (splash, optional) = splashDialog("版本升级")
        assertEquals(View.VISIBLE, optional.getButton(DialogInterface.BUTTON_NEGATIVE).visibility)
        optional.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)

        // Both the force flag and a minimum version code of 2 hide the negative button. With the
        // minimum version code nothing is started either, so the alert cannot be passed.
        server.setConfig("APP_FORCE_UPDATE", "1")
        assertEquals(View.GONE, splashDialog("版本升级").second.getButton(DialogInterface.BUTTON_NEGATIVE).visibility)
        server.setConfig("APP_FORCE_UPDATE", "0")
        server.setConfig("APP_MIN_VERSION_CODE", "2")
        val (forced, dialog) = splashDialog("版本升级")
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).visibility)
        assertNull(shadowOf(forced).nextStartedActivity)
    }

    @Test
    fun noServerShowsWarningAndOkClosesSplash() {
        // Nothing is expected to listen on port 1, so the requests fail and the warning alert is
        // shown.
        System.setProperty("newsportal.server", "http://127.0.0.1:1")
        val (splash, dialog) = splashDialog("警告")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // OK finishes the splash without starting any other screen.
        assertTrue(splash.isFinishing)
        assertNull(shadowOf(splash).nextStartedActivity)
    }
}
