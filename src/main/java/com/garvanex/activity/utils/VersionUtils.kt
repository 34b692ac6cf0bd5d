package com.garvanex.activity.utils

import android.content.pm.PackageManager

import androidx.core.content.pm.PackageInfoCompat

import com.garvanex.activity.MyApplication
import com.garvanex.activity.net.RetrofitManager

import java.util.concurrent.Callable
import java.util.concurrent.FutureTask
import java.util.concurrent.TimeUnit

import okhttp3.Request

object VersionUtils {

    private const val PING_URL = "https://play.google.com/"
    private const val PING_TIMEOUT_MS = 1000L

    /**
     * The installed app's versionCode, or 0 if the package manager doesn't know it.
     */
    fun getVersionCode(): Int {
        val context = MyApplication.instance
        return try {
            val info = context.packageManager.getPackageInfo(context.packageName, 0)
            PackageInfoCompat.getLongVersionCode(info).toInt()
        } catch (e: PackageManager.NameNotFoundException) {
            0
        }
    }

    /**
     * Whether Google Play can be reached (the update dialog then links to the store, else to the
     * config's own APK). A HEAD request through the app's HTTP client (so the server setting
     * applies) on a worker thread, so it may be called on the main thread; the answer is false
     * after about a second with no answer, whatever the cause.
     */
    fun isAvailableByPing(): Boolean {
        val task = FutureTask(Callable {
            RetrofitManager.okHttpClient.newBuilder().connectTimeout(PING_TIMEOUT_MS, TimeUnit.MILLISECONDS).build()
                .newCall(Request.Builder().url(PING_URL).head().build()).execute().use { true }
        })
        Thread(task, "ping").apply { isDaemon = true }.start()
        return try {
            task.get(PING_TIMEOUT_MS + 500, TimeUnit.MILLISECONDS)
        } catch (e: Exception) {
            task.cancel(true)
            false
        }
    }
}
