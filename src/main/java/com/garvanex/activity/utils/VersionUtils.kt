package com.garvanex.activity.utils

import android.content.pm.PackageManager

import androidx.core.content.pm.PackageInfoCompat

import com.garvanex.activity.MyApplication

import java.net.InetSocketAddress
import java.net.Socket
import java.util.concurrent.Callable
import java.util.concurrent.FutureTask
import java.util.concurrent.TimeUnit

object VersionUtils {

    private const val PING_HOST = "play.google.com"
    private const val PING_PORT = 443
    private const val PING_TIMEOUT_MS = 1000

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
     * config's own APK). A TCP connect on a worker thread, so it may be called on the main thread;
     * the answer is false after about a second with no connection, whatever the cause.
     */
    fun isAvailableByPing(): Boolean {
        val task = FutureTask(Callable {
            Socket().use { it.connect(InetSocketAddress(PING_HOST, PING_PORT), PING_TIMEOUT_MS) }
            true
        })
        Thread(task, "ping").apply { isDaemon = true }.start()
        return try {
            task.get(PING_TIMEOUT_MS + 500L, TimeUnit.MILLISECONDS)
        } catch (e: Exception) {
            task.cancel(true)
            false
        }
    }
}
