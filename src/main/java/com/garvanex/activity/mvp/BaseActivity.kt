/*
 * Base activity that, on creation, applies the stored language to the app resources, makes the
 * status bar white with dark icons, and then inflates the layout that the subclass returns from
 * getLayout. It also reports each resume and pause to the analytics agent. The locale has to be
 * set before setContentView so that the inflated views resolve strings in the chosen language.
 */
package com.garvanex.activity.mvp

import android.content.res.Configuration
import android.os.Bundle
import android.util.DisplayMetrics
import androidx.appcompat.app.AppCompatActivity
import com.gyf.immersionbar.ImmersionBar
import com.garvanex.activity.R
import com.garvanex.activity.utils.Preference
import com.umeng.analytics.MobclickAgent
import java.util.Locale

abstract class BaseActivity :AppCompatActivity() {
    protected var language: String by Preference("language", "tw")

    protected abstract fun getLayout(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initI18()
        ImmersionBar.with(this)
            .statusBarColor(R.color.white)
            .statusBarDarkFont(true)
            .init()
        setContentView(getLayout())
    }

    private fun initI18(){
        val dm: DisplayMetrics = resources.displayMetrics
        val config: Configuration = resources.configuration
        // Any stored value other than "tw" falls back to Simplified Chinese.
        if (language == "tw") {
            config.setLocale(Locale.TRADITIONAL_CHINESE)
        }else{
            config.setLocale(Locale.SIMPLIFIED_CHINESE)
        }
        resources.updateConfiguration(config, dm)
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }
}
