/*
 * Runs the app's settings screen: every row is wired to one onClick dispatcher, which opens
 * bottom-anchored dialogs, starts other screens or asks the presenter to log out. Dialog controls
 * write straight into the Preference-delegated properties as they change, with no confirm step.
 * The speech dialog also pushes speed, pitch and speaker to the shared NonBlockSynthesizer
 * instance, and copies voice model files from assets into filesDir before loading them. Login
 * state is read from sessionId by refreshView on every onResume and again in logoutSuccess, which
 * the presenter calls back through SettingView.
 */
package com.garvanex.activity.activity

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import android.widget.SeekBar

import androidx.appcompat.app.AlertDialog

import com.baidu.tts.client.SpeechSynthesizer
import com.garvanex.activity.MainActivity
import com.garvanex.activity.R
import com.garvanex.activity.TTS.FileUtil
import com.garvanex.activity.TTS.NonBlockSynthesizer
import com.garvanex.activity.mvp.MvpActivity
import com.garvanex.activity.mvp.SettingView
import com.garvanex.activity.mvp.presenter.SettingPresenter
import com.garvanex.activity.net.responce.AccountResponse
import com.garvanex.activity.utils.DataCleanManager
import com.garvanex.activity.utils.Preference
import com.garvanex.activity.utils.md5
import com.garvanex.activity.utils.toast

import kotlinx.android.synthetic.main.activity_setting.*

import java.io.File

/**
 * Acts as its own click listener for all rows and as the SettingView that SettingPresenter reports
 * logout results to.
 */
class SettingActivity : MvpActivity<SettingPresenter>(), SettingView, View.OnClickListener {

    /**
     * Each property delegates reads and writes to Preference under the given key, and the second
     * argument fixes its type: textSize, speed, pitch and sex are Int, while sessionId and
     * deviceId are String.
     */
    private var textSize by Preference("textSize", 40)
    /**
     * A blank sessionId is treated as logged out by refreshView, and logoutSuccess resets it to
     * "".
     */
    private var sessionId by Preference("session_id", "")
    private var deviceId by Preference("device_id", "")
    private var speed by Preference("speed", 5)
    private var pitch by Preference("pitch", 5)
    /**
     * A sex of 0 selects the girl radio button and voice, and any other value selects the boy one.
     * The listener below only ever writes 1 or 0.
     */
    private var sex by Preference("sex", 1)

    override fun getLayout(): Int {
        return R.layout.activity_setting
    }

    /**
     * The presenter is created and attached before any listener is set, so the logout confirm
     * button can reach it through mPresenter.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPresenter = SettingPresenter()
        mPresenter?.attachView(this)
        tv_login.setOnClickListener(this)
        tv_logout.setOnClickListener(this)
        tv_reward.setOnClickListener(this)
        tv_collect.setOnClickListener(this)
        tv_tel.setOnClickListener(this)
        tv_set_font_size.setOnClickListener(this)
        tv_set_notification.setOnClickListener(this)
        tv_set_speak.setOnClickListener(this)
        tv_set_language.setOnClickListener(this)
        tv_clean.setOnClickListener(this)
        tv_email.setOnClickListener(this)
        tv_privacy.setOnClickListener(this)
        // Shows versionName from this app's own package info; flags 0 request no extra data.
        tv_app_version.text = packageManager.getPackageInfo(packageName, 0).versionName
    }

    /**
     * Blank means empty or whitespace only. After logoutSuccess sets "", login is shown and logout
     * and reward are hidden; any non-blank session shows the reverse.
     */
    private fun refreshView() {
        if (sessionId.isBlank()) {
            tv_login.visibility = View.VISIBLE
            tv_logout.visibility = View.GONE
            tv_reward.visibility = View.GONE
        } else {
            tv_login.visibility = View.GONE
            tv_logout.visibility = View.VISIBLE
            tv_reward.visibility = View.VISIBLE
        }
    }

    /**
     * Dispatches on the clicked view's id; an id not listed here does nothing.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.tv_login -> {
                startActivity(Intent(this, LoginActivity::class.java))
            }
            R.id.tv_set_font_size -> {
                var dialogView = layoutInflater.inflate(R.layout.dialog_setting_font, null)
                var seekBar = dialogView.findViewById<SeekBar>(R.id.seekBarSpeed)
                val dialog = AlertDialog.Builder(this)
                        .setView(dialogView)
                        .create()
                // The window is made full width and as tall as its content, with no background or
                // decor padding, and sits at the bottom. The attributes are assigned back so the
                // width and height edits take effect. The other dialogs repeat the same steps.
                val win = dialog.window
                win?.decorView?.setPadding(0, 0, 0, 0)
                val lp = win?.attributes
                lp?.width = ViewGroup.LayoutParams.MATCH_PARENT
                lp?.height = ViewGroup.LayoutParams.WRAP_CONTENT
                win?.setBackgroundDrawable(null)
                win?.attributes = lp
                win?.setGravity(Gravity.BOTTOM)
                dialog.show()
                // Progress is seeded before the listener is attached, so the initial value is not
                // written back. After that, every move updates textSize at once, and closing the
                // dialog keeps the last value.
                seekBar.progress = textSize
                seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                        textSize = progress
                    }

                    override fun onStartTrackingTouch(seekBar: SeekBar?) {
                    }

                    override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    }
                })
            }
            R.id.tv_set_language -> {
                var dialogView = layoutInflater.inflate(R.layout.dialog_setting_language, null)
                var rgLanguage = dialogView.findViewById<RadioGroup>(R.id.rg_language)
                val dialog = AlertDialog.Builder(this)
                        .setView(dialogView)
                        .create()
                val win = dialog.window
                win?.decorView?.setPadding(0, 0, 0, 0)
                val lp = win?.attributes
                lp?.width = ViewGroup.LayoutParams.MATCH_PARENT
                lp?.height = ViewGroup.LayoutParams.WRAP_CONTENT
                win?.setBackgroundDrawable(null)
                win?.attributes = lp
                win?.setGravity(Gravity.BOTTOM)
                // Any language other than "zh" checks rb_tw. The check is set before the listener,
                // so opening the dialog does not fire it and restart MainActivity.
                rgLanguage.check(if (language == "zh") R.id.rb_zh else R.id.rb_tw)
                rgLanguage.setOnCheckedChangeListener { group, checkedId ->
                    when (checkedId) {
                        R.id.rb_zh -> language = "zh"
                        R.id.rb_tw -> language = "tw"
                    }
                    // Each change first stores the language, then starts MainActivity.
                    startActivity(Intent(this, MainActivity::class.java))
                }
                dialog.show()
            }
            R.id.tv_clean -> {
                // Cancel has a null listener and only dismisses the dialog. Confirm clears the app
                // data through DataCleanManager and then shows a toast.
                AlertDialog.Builder(this)
                        .setMessage(R.string.confirm_data_removal_restart)
                        .setNegativeButton(R.string.cancel, null)
                        .setPositiveButton(R.string.confirm, DialogInterface.OnClickListener { di, i ->
                            DataCleanManager.cleanApplicationData(this)
                            toast(R.string.data_removal_already)
                        })
                        .create()
                        .show()
            }
            R.id.tv_set_speak -> {

                var dialogView = layoutInflater.inflate(R.layout.dialog_setting_speak, null)
                var seekBarSpeak = dialogView.findViewById<SeekBar>(R.id.seekBarSpeed)
                var seekBarTone = dialogView.findViewById<SeekBar>(R.id.seekBarTone)
                val rgSex = dialogView.findViewById<RadioGroup>(R.id.rg_Sex)
                val dialog = AlertDialog.Builder(this)
                        .setView(dialogView)
                        .create()
                val win = dialog.window
                win?.decorView?.setPadding(0, 0, 0, 0)
                val lp = win?.attributes
                lp?.width = ViewGroup.LayoutParams.MATCH_PARENT
                lp?.height = ViewGroup.LayoutParams.WRAP_CONTENT
                win?.setBackgroundDrawable(null)
                win?.attributes = lp
                win?.setGravity(Gravity.BOTTOM)
                dialog.show()
                // Both bars are seeded from stored values before their listeners are attached.
                // Each change is stored and then sent to the synthesizer as a string parameter. If
                // mSpeechSynthesizer is null, only the stored value changes.
                seekBarSpeak.progress = speed
                seekBarTone.progress = pitch
                seekBarSpeak.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                        speed = progress
                        NonBlockSynthesizer.instance.mSpeechSynthesizer?.setParam(SpeechSynthesizer.PARAM_SPEED, speed.toString())
                    }

                    override fun onStartTrackingTouch(seekBar: SeekBar?) {
                    }

                    override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    }
                })
                seekBarTone.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                        pitch = progress
                        NonBlockSynthesizer.instance.mSpeechSynthesizer?.setParam(SpeechSynthesizer.PARAM_PITCH, pitch.toString())
                    }

                    override fun onStartTrackingTouch(seekBar: SeekBar?) {
                    }

                    override fun onStopTrackingTouch(seekBar: SeekBar?) {

                    }
                })
                // Checked before the listener is set, so opening the dialog copies no files and
                // reloads no model.
                rgSex.check(if (sex == 0) R.id.rb_girl else R.id.rb_boy)
                // Copy the chosen voice model out of the assets and reload the synthesizer with it
                rgSex.setOnCheckedChangeListener { group, checkedId ->
                    var modelFilename = ""
                    val txtFilename = "bd_etts_text.dat"
                    var filesDirPrefix = ""
                    // The trailing slash makes filesDirPrefix + name match the
                    // filesDir.path + "/" + name path used by copyAssetsFile.
                    filesDir.path.apply {
                        filesDirPrefix = this + "/"
                    }
                    when (checkedId) {
                        R.id.rb_boy -> {
                            sex = 1
                            modelFilename = "bd_etts_common_speech_m15_mand_eng_high_am-mix_v3.0.0_20170505.dat"
                        }
                        R.id.rb_girl -> {
                            sex = 0
                            modelFilename = "bd_etts_common_speech_f7_mand_eng_high_am-mix_v3.0.0_20170512.dat"
                        }
                    }
                    // Both files must exist in filesDir before loadModel reads them by path. A
                    // file that is already present is not copied again.
                    copyAssetsFile(txtFilename)
                    copyAssetsFile(modelFilename)

                    // The speaker parameter receives the stored sex as text: "1" after choosing
                    // boy, "0" after choosing girl.
                    NonBlockSynthesizer.instance.mSpeechSynthesizer?.setParam(SpeechSynthesizer.PARAM_SPEAKER, sex.toString())

                    // If filesDir.path is "/x/files", modelPath becomes "/x/files/" followed by
                    // the model name, which matches where copyAssetsFile put it.
                    val modelPath = filesDirPrefix + modelFilename
                    val txtModelFilename = filesDirPrefix + txtFilename
                    NonBlockSynthesizer.instance.loadModel(modelPath, txtModelFilename)
                }
            }
            R.id.tv_collect -> {
                startActivity(Intent(this, CollectActivity::class.java))
            }
            R.id.tv_tel -> {
                // ACTION_DIAL opens the dialer with the number filled in and leaves placing the
                // call to the user.
                val callIntent = Intent(Intent.ACTION_DIAL)
                callIntent.data = Uri.parse("tel:+85200000000")
                startActivity(callIntent)
            }
            R.id.tv_email -> {
                // The message/rfc822 type limits the chooser to apps that handle email. If no app
                // matches, ActivityNotFoundException is caught and a toast is shown instead.
                val emailIntent = Intent(Intent.ACTION_SEND)
                emailIntent.type = "message/rfc822"
                emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf("info@mail.example"))
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "有關廣告事宜")
                emailIntent.putExtra(Intent.EXTRA_TEXT, "")
                try {
                    startActivity(Intent.createChooser(emailIntent, "Send mail..."))
                } catch (e: android.content.ActivityNotFoundException) {
                    toast("There are no email clients installed.")
                }

            }
            R.id.tv_logout -> {
                AlertDialog.Builder(this)
                        .setMessage(R.string.confirm_logout)
                        .setNegativeButton(R.string.cancel, null)
                        .setPositiveButton(R.string.confirm, DialogInterface.OnClickListener { di, i ->
                            val data = mapOf("action" to "logout", "sessionId" to sessionId)
                            mPresenter?.logout(data)
                        })
                        .create()
                        .show()
            }
            R.id.tv_reward -> {
                startActivity(Intent(this, CouponListActivity::class.java))
            }
            R.id.tv_set_notification -> {
                // Only shows the notification layout with the same bottom window setup; no
                // controls in it are wired here.
                var dialogView = layoutInflater.inflate(R.layout.dialog_setting_notification, null)
                val dialog = AlertDialog.Builder(this)
                        .setView(dialogView)
                        .create()
                val win = dialog.window
                win?.decorView?.setPadding(0, 0, 0, 0)
                val lp = win?.attributes
                lp?.width = ViewGroup.LayoutParams.MATCH_PARENT
                lp?.height = ViewGroup.LayoutParams.WRAP_CONTENT
                win?.setBackgroundDrawable(null)
                win?.attributes = lp
                win?.setGravity(Gravity.BOTTOM)
                dialog.show()
            }
            R.id.tv_privacy-> {
                startActivity(Intent(this, PrivacyActivity::class.java))
            }
        }
    }

    /**
     * Refreshing here updates the login rows when the user returns from LoginActivity.
     */
    override fun onResume() {
        super.onResume()
        refreshView()
    }

    /**
     * Clears the session, then stores the md5 of manufacturer, model and current millis as
     * deviceId. Because the time differs on each call, every logout yields a different id.
     * refreshView then hides logout and reward.
     */
    override fun logoutSuccess(data: AccountResponse) {
        sessionId = ""
        deviceId = ""
        // A fresh device id is generated after logging out
        deviceId = (Build.MANUFACTURER + " " + Build.MODEL + " " + System.currentTimeMillis()).md5()
        refreshView()
    }

    /**
     * Builds the same filesDir + "/" + name path as the speech listener. When the file is absent
     * it is copied from the bundled assets; an existing copy is left as it is.
     */
    private fun copyAssetsFile(sourceFilename: String) {
        val path = filesDir.path + "/" + sourceFilename
        val file = File(path)
        if (!file.exists())
            FileUtil.copyFromAssets(this.assets, sourceFilename, file.path, true)
    }

}
