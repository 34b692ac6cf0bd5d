package com.garvanex.activity

import android.app.Application

import com.bumptech.glide.Glide
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl
import com.garvanex.activity.TTS.NonBlockSynthesizer
import com.garvanex.activity.bean.AdConfig
import com.garvanex.activity.bean.AppConfig
import com.garvanex.activity.dao.DaoMaster
import com.garvanex.activity.dao.DaoSession
import com.garvanex.activity.net.RetrofitManager
import com.garvanex.activity.utils.Preference
import com.umeng.commonsdk.UMConfigure
import RxBus
import java.io.InputStream

class MyApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        widthPixel = resources.displayMetrics.widthPixels
        // One session for the whole process; the helper drops and recreates the tables when the
        // schema version changes.
        daoSession = DaoMaster(DaoMaster.DevOpenHelper(this, DB_NAME).writableDb).newSession()
        // Umeng's pre-initialisation for MobclickAgent (BaseActivity): the app key and channel come
        // from the manifest meta-data UMENG_APPKEY / UMENG_CHANNEL; without a key it does nothing.
        UMConfigure.preInit(this, null, null)
        // The speech engine initialises on its own thread, so it is ready when reading starts.
        NonBlockSynthesizer.init()
        // Images load through the app's HTTP client, so they follow its server setting too.
        Glide.get(this).registry.replace(GlideUrl::class.java, InputStream::class.java, OkHttpUrlLoader.Factory(RetrofitManager.okHttpClient))
    }

    companion object {
        private const val DB_NAME = "news.db"

        lateinit var instance: MyApplication
            private set

        lateinit var daoSession: DaoSession
            private set

        /**
         * Screen width in pixels, for list images that span the screen.
         */
        var widthPixel: Int = 0

        /**
         * The ad config fetched at start (SplashActivity); empty until then. A new one is also sent
         * on RxBus, since it may arrive after MainActivity has opened.
         */
        var adConfig: AdConfig = AdConfig()
            set(value) {
                field = value
                RxBus.send(value)
            }

        /**
         * The app config that SplashActivity stored.
         */
        val appConfig: AppConfig by Preference("appConfig", AppConfig())
    }
}
