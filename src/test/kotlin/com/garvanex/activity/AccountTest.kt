/*
 * Drives the account screens under Robolectric against the stub server: register, log out and log
 * in again, the route taken when the screens were opened from a game, and the server's error
 * messages shown as toasts. Each test fills form fields by view id, clicks the screen's button,
 * waits on the main looper for the asynchronous answer, then checks the session and email stored
 * in the preferences file.
 */
package com.garvanex.activity

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.garvanex.activity.activity.CouponListActivity
import com.garvanex.activity.activity.ForgetPswActivity
import com.garvanex.activity.activity.LoginActivity
import com.garvanex.activity.activity.RegisterActivity
import com.garvanex.activity.activity.SettingActivity
import com.garvanex.activity.net.RetrofitManager
import java.util.logging.Handler
import java.util.logging.Level
import java.util.logging.LogRecord
import java.util.logging.Logger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AccountTest : AppTestSupport() {
    /**
     * The same preferences file the app's Preference delegates use, read fresh on each access so
     * commits made by the app are seen.
     */
    private val prefs get() = RuntimeEnvironment.getApplication().getSharedPreferences("default", 0)
    /**
     * Absent keys read as empty text, so a cleared session compares equal to "".
     */
    private fun pref(key: String) = prefs.getString(key, "")!!

    /**
     * Builds the activity through create, start and resume with the optional intent, then writes
     * each (view id, text) pair into the TextView with that id.
     */
    private fun <T : Activity> open(cls: Class<T>, vararg fields: Pair<Int, String>, intent: Intent? = null): T {
        val a = Robolectric.buildActivity(cls, intent).setup().get()
        fields.forEach { (id, text) -> a.findViewById<TextView>(id).text = text }
        return a
    }

    private fun shown(a: Activity, id: Int) = a.findViewById<View>(id).visibility == View.VISIBLE

    /**
     * Clears recorded toasts before the click, so a toast from an earlier step cannot end the
     * wait; the answer comes from another thread, hence waitFor.
     */
    private fun toastAfter(click: () -> Unit): String {
        ShadowToast.reset()
        click()
        waitFor("toast") { ShadowToast.getTextOfLatestToast() != null }
        return ShadowToast.getTextOfLatestToast()
    }

    @Test
    fun registerLogOutAndLogInAgain() {
        // Collects every message OkHttp's java.util.logging logger emits during the test, so the
        // end can check that no session id was logged.
        val logged = mutableListOf<String>()   // what the app's HTTP client logs
        val okHttpLog = Logger.getLogger("okhttp3.OkHttpClient")
        val handler = object : Handler() {
            override fun publish(record: LogRecord) { logged += record.message }
            override fun flush() {}
            override fun close() {}
        }
        okHttpLog.level = Level.ALL
        okHttpLog.addHandler(handler)
        prefs.edit().putString("device_id", "dev-1").commit()
        val reg = open(RegisterActivity::class.java, R.id.et_nickname to "Tom", R.id.et_email to "tom@example.com", R.id.et_psw to "pw1")
        reg.findViewById<View>(R.id.tv_register).performClick()
        waitFor("registered") { reg.isFinishing }
        val firstSession = pref("session_id")
        assertTrue(firstSession.startsWith("S"))
        assertEquals("tom@example.com", pref("email"))
        // Without the game extra, a successful registration opens the settings screen.
        assertEquals(SettingActivity::class.java.name, shadowOf(reg).nextStartedActivity.component!!.className)

        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup()
        val s = settings.get()
        assertTrue(!shown(s, R.id.tv_login) && shown(s, R.id.tv_logout) && shown(s, R.id.tv_reward))
        s.findViewById<View>(R.id.tv_logout).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("logged out") { pref("session_id").isEmpty() }
        // Logging out replaces the device id, and the later login must keep this new one.
        val newDevice = pref("device_id")
        assertTrue(newDevice.isNotBlank() && newDevice != "dev-1")
        assertTrue(shown(s, R.id.tv_login) && !shown(s, R.id.tv_logout) && !shown(s, R.id.tv_reward))
        // the server ended the old session
        val list = RetrofitManager.service.getCouponList(mapOf("action" to "userCouponList", "email" to "tom@example.com",
                "session_id" to firstSession), "http://api.coupon-host.example/coupon.php").blockingFirst()
        // The coupon call goes straight through the app's service with the first session id, not
        // through any screen.
        assertFalse(list.status)

        // Settings is paused before the login and resumed after it, so the visibility check below
        // runs after a fresh resume.
        settings.pause()
        val login = open(LoginActivity::class.java, R.id.et_email to "tom@example.com", R.id.et_psw to "pw1")
        login.findViewById<View>(R.id.tv_login).performClick()
        waitFor("logged in") { login.isFinishing }
        assertTrue(pref("session_id").startsWith("S") && pref("session_id") != firstSession)
        assertEquals(newDevice, pref("device_id"))
        assertEquals(null, shadowOf(login).nextStartedActivity)
        settings.resume()
        assertTrue(!shown(s, R.id.tv_login) && shown(s, R.id.tv_logout))
        okHttpLog.removeHandler(handler)
        // Loggers are process-wide and outlive this test, so the level goes back to WARNING.
        okHttpLog.level = Level.WARNING
        assertTrue(logged.isNotEmpty())
        // Neither the current nor the first session id may appear in any logged message.
        assertEquals("no session in the log", emptyList<String>(), logged.filter { it.contains(pref("session_id")) || it.contains(firstSession) })
    }

    @Test
    fun fromGameRegisterAndLoginGoOnToCoupons() {
        // The isFromGame extra sends both screens on to the coupon list after success.
        val game = Intent().putExtra("isFromGame", true)
        val reg = open(RegisterActivity::class.java, R.id.et_email to "kim@example.com", R.id.et_psw to "k", intent = game)
        reg.findViewById<View>(R.id.tv_register).performClick()
        waitFor("registered") { reg.isFinishing }
        assertEquals(CouponListActivity::class.java.name, shadowOf(reg).nextStartedActivity.component!!.className)
        val login = open(LoginActivity::class.java, R.id.et_email to "amy@example.com", R.id.et_psw to "amy2025", intent = game)
        login.findViewById<View>(R.id.tv_login).performClick()
        waitFor("logged in") { login.isFinishing }
        assertEquals(CouponListActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
        assertEquals("amy@example.com", pref("email"))
    }

    @Test
    fun wrongPasswordAndUnknownEmailShowTheServersMessage() {
        val login = open(LoginActivity::class.java, R.id.et_email to "ming@example.com", R.id.et_psw to "wrong")
        // The expected texts are the stub server's own messages, so each screen must show what the
        // server sent.
        assertEquals("電郵或密碼錯誤", toastAfter { login.findViewById<View>(R.id.tv_login).performClick() })
        assertFalse(login.isFinishing)
        assertEquals("", pref("session_id"))

        val reg = open(RegisterActivity::class.java, R.id.et_email to "ming@example.com", R.id.et_psw to "x")
        assertEquals("此電郵已經註冊", toastAfter { reg.findViewById<View>(R.id.tv_register).performClick() })
        assertFalse(reg.isFinishing)

        val forget = open(ForgetPswActivity::class.java, R.id.et_email to "nobody@example.com")
        assertEquals("此電郵未有註冊", toastAfter { forget.findViewById<View>(R.id.tv_find_psw).performClick() })
        // The same screen is reused with a registered email to get the success message.
        forget.findViewById<TextView>(R.id.et_email).text = "amy@example.com"
        assertEquals("已成功寄出电邮", toastAfter { forget.findViewById<View>(R.id.tv_find_psw).performClick() })
        assertFalse(forget.isFinishing)

        // From here the next request fails to connect, and the screen must show the network-error
        // toast and stay open.
        server.stop()   // no server: a message instead of silence
        val offline = open(RegisterActivity::class.java, R.id.et_email to "lee@example.com", R.id.et_psw to "y")
        assertEquals("网络异常", toastAfter { offline.findViewById<View>(R.id.tv_register).performClick() })
        assertFalse(offline.isFinishing)
    }
}
