/*
 * Small extensions for showing short toasts, converting between dp and px, and formatting
 * durations, MD5 hex digests and byte sizes as text.
 */
package com.garvanex.activity.utils

import android.content.Context
import android.view.View
import android.widget.Toast

import androidx.fragment.app.Fragment

import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

import kotlin.text.Charsets

fun Fragment.toast(content: String) = Toast.makeText(activity, content, Toast.LENGTH_SHORT).apply {
    show()
}

fun Context.toast(content: String) = Toast.makeText(this, content, Toast.LENGTH_SHORT).apply {
    show()
}

fun Context.toast(res: Int) = Toast.makeText(this, res, Toast.LENGTH_SHORT).apply {
    show()
}


fun View.dip2px(dipValue: Float): Int {
    val scale = resources.displayMetrics.density
    // Adding 0.5 rounds rather than truncates: 130 dp at density 2.75 is 357.5, giving 358 px.
    return (dipValue * scale + 0.5f).toInt()
}


fun durationFormat(duration: Long?):String{
    if (duration == null) {
        throw NullPointerException()
    }
    // Duration is in whole seconds with no hour field: 125 gives "02' 05''" and 3600 gives "60'
    // 00''".
    val minutes = duration/60
    val seconds = duration%60

    if(minutes<=9 ){
        if (seconds<=9)
            return "0$minutes' 0$seconds''"
        else

            return "0$minutes' ${seconds}''"
    }else{
        if (seconds<=9)
            return "$minutes' 0$seconds''"
        else

            return "$minutes' ${seconds}''"
    }
}

fun View.px2dip(pxValue: Float): Int {
    val scale = resources.displayMetrics.density
    return (pxValue / scale + 0.5f).toInt()
}


fun String.md5(): String {
    var instance: MessageDigest? = null
    try {
        instance = MessageDigest.getInstance("MD5")
    } catch (e: NoSuchAlgorithmException) {
        e.printStackTrace()
    }
    // Throws if MD5 was unavailable above, because the caught exception leaves instance null.
    val digest = instance!!
    val bytes = this.toByteArray(Charsets.UTF_8)
    digest.update(bytes, 0, bytes.size)
    // Hex string of the digest; leading zeros are not padded
    return BigInteger(1, digest.digest()).toString(16)
}

fun Context.dataFormat(total: Long) : String {
    val cacheSize: Int

    // Total is in bytes and integer division truncates, so 1023 bytes shows "0 KB".
    cacheSize = (total / 1024).toInt()

    var cacheSizeFormat: String

    if (cacheSize < 512) {
        cacheSizeFormat = "$cacheSize KB"

    } else {
        // Rounds megabytes to two decimals: 600 KB is 0.5859 MB, which becomes 0.59.
        val result = Math.round(cacheSize / 1024.0 * 100).toDouble() / 100

        cacheSizeFormat = "$result MB"
    }

    return cacheSizeFormat
}
