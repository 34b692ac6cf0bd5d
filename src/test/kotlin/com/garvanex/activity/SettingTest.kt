/*
 * Checks the settings screen: each row's click opens a dialog, starts an activity or changes
 * stored state in the "default" SharedPreferences, and values stored there before launch show when
 * dialogs open. Small extension helpers click a view by id and return the latest dialog, the next
 * started intent or a TextView's text. The speech test reads the SpeechSynthesizer instance's
 * params, loadedModels and calls, cleared before the dialog opens so only the dialog's effects are
 * seen. The language test builds a new SettingActivity after each choice to see the stored
 * language applied.
 */
package com.garvanex.activity

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.RadioButton
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.baidu.tts.client.SpeechSynthesizer
import com.garvanex.activity.TTS.NonBlockSynthesizer
import com.garvanex.activity.activity.CollectActivity
import com.garvanex.activity.activity.CouponListActivity
import com.garvanex.activity.activity.LoginActivity
import com.garvanex.activity.activity.PrivacyActivity
import com.garvanex.activity.activity.SettingActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SettingTest : AppTestSupport() {
    /**
     * The settings file these tests expect the app to use, so values written here before launch
     * set what the screens start with.
     */
    private val prefs get() = RuntimeEnvironment.getApplication().getSharedPreferences("default", 0)
    private fun settings() = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
    private fun SettingActivity.open(id: Int): Dialog {
        findViewById<View>(id).performClick()
        // Robolectric keeps the most recently shown dialog, so a click that shows none would
        // return an older one.
        return ShadowDialog.getLatestDialog()
    }
    private fun SettingActivity.started(id: Int): Intent {
        findViewById<View>(id).performClick()
        return shadowOf(this).nextStartedActivity
    }
    private fun SettingActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun settingsItemsDoTheirJobs() {
        // Stored before the activity is built, so the font dialog opens at 25.
        prefs.edit().putInt("textSize", 25).commit()
        val s = settings()
        assertEquals("1.0", s.text(R.id.tv_app_version))

        val font = s.open(R.id.tv_set_font_size)
        val bar = font.findViewById<SeekBar>(R.id.seekBarSpeed)
        assertEquals(25, bar.progress)
        // Setting progress fires the change listener, which is expected to store the new size at
        // once.
        bar.progress = 60
        assertEquals(60, prefs.getInt("textSize", 0))
        val notification = s.open(R.id.tv_set_notification)
        // The identity check catches open() returning the earlier font dialog when no new dialog
        // appeared.
        assertTrue(notification !== font && notification.isShowing)

        val dial = s.started(R.id.tv_tel)
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:+85200000000", dial.dataString)
        // The email row wraps its mail intent in another one; the inner intent is read from
        // EXTRA_INTENT.
        val mail = s.started(R.id.tv_email).getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("message/rfc822", mail.type)
        assertEquals(CollectActivity::class.java.name, s.started(R.id.tv_collect).component!!.className)
        assertEquals(CouponListActivity::class.java.name, s.started(R.id.tv_reward).component!!.className)
        assertEquals(LoginActivity::class.java.name, s.started(R.id.tv_login).component!!.className)
        val privacy = Robolectric.buildActivity(PrivacyActivity::class.java, s.started(R.id.tv_privacy)).setup().get()
        val url = shadowOf(privacy.findViewById<WebView>(R.id.webView)).lastLoadedUrl
        // The privacy page is loaded from the copy in filesDir.
        assertTrue(url, url.endsWith(s.filesDir.absolutePath + "/privacy.html"))

        prefs.edit().putString("session_id", "S1").commit()
        // A session id and a privacy file are put in place so the clean action has something to
        // delete in both places.
        val page = File(s.filesDir, "privacy.html").apply { writeText("x") }
        (s.open(R.id.tv_clean) as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idle so that work the positive button posts runs before the checks.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(prefs.contains("session_id") || page.exists())
        assertEquals("數據已清除", ShadowToast.getTextOfLatestToast())

        // checkActivities(true) makes starting an intent that nothing resolves fail, as on a
        // device with no mail app, so the email row must fall back to a toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        s.findViewById<View>(R.id.tv_email).performClick()
        assertEquals("There are no email clients installed.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun speechDialogSavesAndAppliesSpeedPitchAndVoice() {
        val synthesizer = NonBlockSynthesizer.instance
        // The test needs the synthesizer's engine field set before it inspects SpeechSynthesizer.
        waitFor("engine") { synthesizer.mSpeechSynthesizer != null }
        val engine = SpeechSynthesizer.getInstance()
        prefs.edit().putInt("speed", 3).putInt("pitch", 7).putInt("sex", 0).commit()
        val s = settings()
        // Cleared after the screen is built, so only the dialog's effects are recorded and the
        // empty calls check shows that opening it calls nothing.
        engine.params.clear(); engine.loadedModels.clear(); engine.calls.clear()
        val d = s.open(R.id.tv_set_speak)
        val speed = d.findViewById<SeekBar>(R.id.seekBarSpeed)
        val tone = d.findViewById<SeekBar>(R.id.seekBarTone)
        assertEquals(3, speed.progress)
        assertEquals(7, tone.progress)
        // A stored sex of 0 shows as rb_girl checked, matching the voice map below, where 0
        // selects the f7 model.
        assertTrue(d.findViewById<RadioButton>(R.id.rb_girl).isChecked)
        assertTrue(engine.calls.isEmpty())

        // Each progress change is expected to be saved and passed to the engine as a string param
        // at once.
        speed.progress = 9
        tone.progress = 11
        assertEquals(9, prefs.getInt("speed", 0))
        assertEquals(11, prefs.getInt("pitch", 0))
        assertEquals("9", engine.params[SpeechSynthesizer.PARAM_SPEED])
        assertEquals("11", engine.params[SpeechSynthesizer.PARAM_PITCH])

        val dir = s.filesDir.path
        // Each button maps to the stored sex value and speaker param, and to the voice model that
        // must load together with the text model from filesDir.
        val voices = mapOf(R.id.rb_boy to ("1" to "bd_etts_common_speech_m15_mand_eng_high_am-mix_v3.0.0_20170505.dat"),
                R.id.rb_girl to ("0" to "bd_etts_common_speech_f7_mand_eng_high_am-mix_v3.0.0_20170512.dat"))
        for ((button, voice) in voices) {
            d.findViewById<RadioButton>(button).performClick()
            assertEquals(voice.first.toInt(), prefs.getInt("sex", -1))
            assertEquals(voice.first, engine.params[SpeechSynthesizer.PARAM_SPEAKER])
            // last() checks the newest load, so each click must load the models again.
            assertArrayEquals(arrayOf("$dir/${voice.second}", "$dir/bd_etts_text.dat"), engine.loadedModels.last())
        }
    }

    @Test
    fun languageChoiceIsStoredAndAppliedByBaseActivity() {
        // With no language stored, the first screen opens with rb_tw checked.
        val tw = settings()
        val d = tw.open(R.id.tv_set_language)
        assertTrue(d.findViewById<RadioButton>(R.id.rb_tw).isChecked)
        // Nothing is restarted before a choice is made.
        assertNull(shadowOf(tw).nextStartedActivity)
        d.findViewById<RadioButton>(R.id.rb_zh).performClick()
        assertEquals("zh", prefs.getString("language", ""))
        // Choosing a language stores it and restarts from MainActivity.
        assertEquals(MainActivity::class.java.name, shadowOf(tw).nextStartedActivity.component!!.className)

        val zh = settings()
        // A new SettingActivity picks up the stored language, so the logout label differs between
        // the two choices.
        assertEquals("退出登录", zh.text(R.id.tv_logout))
        val back = zh.open(R.id.tv_set_language)
        assertTrue(back.findViewById<RadioButton>(R.id.rb_zh).isChecked)
        back.findViewById<RadioButton>(R.id.rb_tw).performClick()
        assertEquals("tw", prefs.getString("language", ""))
        assertEquals(MainActivity::class.java.name, shadowOf(zh).nextStartedActivity.component!!.className)
        assertEquals("登出", settings().text(R.id.tv_logout))
    }
}
