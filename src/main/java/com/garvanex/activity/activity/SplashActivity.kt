/*
 * Splash screen that drives startup through SplashPresenter: onCreate hashes the locally cached
 * HTML files, then asks the presenter to load configuration, and the presenter reports back
 * through the SplashView callbacks implemented here. Those callbacks sync categories into the
 * local DB, store app and ad config, re-download HTML files whose hash differs from the remote
 * one, and show an update dialog when needed. finishAllConfig opens MainActivity only when no
 * update dialog has been shown. onResume creates a persisted device id the first time it finds
 * none.
 */
package com.garvanex.activity.activity

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import com.garvanex.activity.MainActivity
import com.garvanex.activity.MyApplication
import com.garvanex.activity.R
import com.garvanex.activity.TTS.FileUtil
import com.garvanex.activity.bean.AdConfig
import com.garvanex.activity.bean.AppConfig
import com.garvanex.activity.bean.Category
import com.garvanex.activity.mvp.MvpActivity
import com.garvanex.activity.mvp.SplashView
import com.garvanex.activity.mvp.presenter.SplashPresenter
import com.garvanex.activity.net.responce.CategoryResponse
import com.garvanex.activity.utils.DownloadUtil
import com.garvanex.activity.utils.Preference
import com.garvanex.activity.utils.VersionUtils
import com.garvanex.activity.utils.md5
import java.io.File
import java.io.FileNotFoundException

class SplashActivity : MvpActivity<SplashPresenter>(), SplashView {

    /**
     * Non-null once showUpdateDialog has run; finishAllConfig checks it so startup does not move
     * past a pending update prompt.
     */
    private var updateDialog: AlertDialog? = null

    val etts_text = "bd_etts_text.dat"
    val m15_mand = "bd_etts_common_speech_m15_mand_eng_high_am-mix_v3.0.0_20170505.dat"
    val f7_mand = "bd_etts_common_speech_f7_mand_eng_high_am-mix_v3.0.0_20170512.dat"

    private val mapInitial = HashMap<String, Boolean>()

    /**
     * Both hashes are set by getFilesMd5 in onCreate and read in getConfigSuccess, so they must be
     * set before initConfig is called.
     */
    private lateinit var article_md5: String
    private lateinit var privacy_md5: String

    /**
     * Backed by preferences; the empty default is the signal that no id has been generated yet.
     */
    private var deviceId: String by Preference("device_id", "")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPresenter = SplashPresenter()
        mPresenter?.attachView(this)
        // Must run before initConfig, because the config callback compares remote hashes against
        // these local ones.
        getFilesMd5()
        mPresenter?.initConfig()
    }

    override fun getLayout() = R.layout.activity_splash


    /**
     * Two passes: first remove stored categories whose id is absent from the response, then insert
     * or update each category in the response.
     */
    override fun checkCategoriesInDB(data: CategoryResponse) {
        val categories = data.categories
        val dbCategories: List<Category> = MyApplication.daoSession.categoryDao.loadAll()

        for (category in dbCategories) {
            var isInResponse = false
            for (remoteCategory in categories) {
                if (category.id == remoteCategory.id) {
                    isInResponse = true
                    break
                }
            }
            //db中存在，但网络返回数据不存在 删除
            if (isInResponse) continue
            MyApplication.daoSession.categoryDao.deleteByKey(category.id)
        }

        for (category in categories) {
            val storedCategory = MyApplication.daoSession.categoryDao.load(category.id)
            if (storedCategory == null) {
                // Every new category gets the response size as its position, so with 8 categories
                // in the response, any newly added ones all get position 8.
                category.position = categories.size
                MyApplication.daoSession.categoryDao.insert(category)
                continue
            }
            // Existing rows keep their stored position and shown state, so the user's order and
            // choice of tabs survive a refresh.
            category.position = storedCategory.position
            category.isShow = storedCategory.isShow
            MyApplication.daoSession.categoryDao.update(category)
        }
    }

    override fun finishAllConfig() {
        // With an update dialog showing, navigation is left to that dialog's buttons instead.
        updateDialog ?: run {
            this.startActivity(Intent(this@SplashActivity, MainActivity::class.java))
            finish()
        }
    }

    /**
     * Persisted so later reads, such as CHINA_APK_URL in showUpdateDialog, use the last config
     * received.
     */
    internal var appConfig: AppConfig by Preference("appConfig", AppConfig())
        private set

    override fun getConfigSuccess(data: AppConfig) {
        appConfig = data
        // A missing local file yields an empty hash, so any non-empty remote hash triggers a
        // download that writes the file into filesDir.
        if (article_md5 != appConfig.android.REMOTE_UPDATE_FILES.article_html.md5) {
            DownloadUtil.get().download(appConfig.android.REMOTE_UPDATE_FILES.article_html.url,
                    filesDir.path, "article.html", object : DownloadUtil.OnDownloadListener {
                override fun onDownloadSuccess(file: File) {

                }

                override fun onDownloading(progress: Int) {

                }

                override fun onDownloadFailed(e: Exception) {

                }
            })
        }
        if (privacy_md5 != appConfig.android.REMOTE_UPDATE_FILES.privacy_html.md5) {
            DownloadUtil.get().download(appConfig.android.REMOTE_UPDATE_FILES.privacy_html.url,
                    filesDir.path, "privacy.html", object : DownloadUtil.OnDownloadListener {
                override fun onDownloadSuccess(file: File) {

                }

                override fun onDownloading(progress: Int) {

                }

                override fun onDownloadFailed(e: Exception) {

                }
            })
        }
    }

    override fun showUpdateDialog(isForce: Boolean) {


        // The ping result is taken once, when the dialog is built, and decides whether the button
        // opens the Play Store page or the configured APK URL.
        val isAbleGoogle = VersionUtils.isAvailableByPing()
        val builder = AlertDialog.Builder(this)
        builder.setTitle("版本升级")
        builder.setMessage("软件版本过低")
        builder.setPositiveButton("确定") { _, _ ->
            if (isAbleGoogle) {
                val url = "https://play.google.com/store/apps/details?id=" + builder.context.packageName
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                builder.context.startActivity(intent)
            } else {
                val url = appConfig.android.CHINA_APK_URL
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(url)
                startActivity(intent)
            }

        }
        // A forced update gets no cancel button; with setCancelable(false) below, the dialog
        // offers no way on to MainActivity.
        if (!isForce) {
            builder.setNegativeButton("取消") { dialogInterface, i ->

                this@SplashActivity.startActivity(Intent(this@SplashActivity, MainActivity::class.java))
                finish()
            }
        }

        builder.setCancelable(false)
        // Storing the dialog here is what makes finishAllConfig skip its own navigation.
        updateDialog = builder.show()
        updateDialog?.setCanceledOnTouchOutside(false)
    }

    override fun getAdConfigSuccess(data: AdConfig) {
        MyApplication.adConfig = data
    }

    /**
     * The dialog cannot be dismissed except through its button, which closes the splash screen.
     */
    override fun connectFail() {
        AlertDialog.Builder(this)
                .setTitle("警告")
                .setMessage("网络不稳定，请稍后再试")
                .setCancelable(false)
                .setPositiveButton("ok") { dialog, which -> finish() }
                .show()
    }

    override fun onResume() {
        super.onResume()

        // Including the current time makes the hash differ between devices of the same make and
        // model; it is stored only when no id exists yet.
        val buildModel = "${Build.MANUFACTURER} ${Build.MODEL} ${System.currentTimeMillis()}"
        if (deviceId.isBlank()) {
            deviceId = buildModel.md5()
        }
    }

    private fun getFilesMd5() {
        // Only FileNotFoundException maps to an empty hash; any other exception from getMD5
        // propagates out of onCreate.
        article_md5 = try {
            FileUtil.getMD5(filesDir.absolutePath + "/" + "article.html")
        } catch (e: FileNotFoundException) {
            ""
        }
        privacy_md5 = try {
            FileUtil.getMD5(filesDir.absolutePath + "/" + "privacy.html")
        } catch (e: FileNotFoundException) {
            ""
        }
    }

    private fun chooseStoreDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("提示")
        builder.setMessage("請選擇更新程式的方法")
        builder.setPositiveButton("Google商店") { _, _ ->
            val url = "https://play.google.com/store/apps/details?id=" + builder.context.packageName
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            builder.context.startActivity(intent)
        }
        builder.setNegativeButton("國內下載") { dialogInterface, i ->
            val url = "http://www.newsportal.example"
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            startActivity(intent)
        }

        builder.setCancelable(false)
        builder.show().setCanceledOnTouchOutside(false)
    }
}
