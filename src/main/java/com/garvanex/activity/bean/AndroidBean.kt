/*
 * Holds Android-side configuration as mutable fields with defaults, mostly empty strings, so an
 * instance can be built with no arguments and filled field by field.
 */
package com.garvanex.activity.bean

import java.io.Serializable

/**
 * Version, update and flag values are stored as strings, so callers must parse them. Only
 * VIDEO_ROW_INTERVAL is an Int, and it defaults to 3.
 */
class AndroidBean(
        var ADMOB_KEY: String = "",
        var APP_VERSION_CODE: String = "",
        var APP_MIN_VERSION_CODE: String = "",
        var APP_FORCE_UPDATE: String = "",
        var APP_APK_URL: String = "",
        var BAIDU_TTS_APP_ID: String = "",
        var BAIDU_TTS_API_KEY: String = "",
        var BAIDU_TTS_SECRET_KEY: String = "",
        var BAIDU_PUSH_ENABLE: String = "",
        var BAIDU_PUSH_API_KEY: String = "",
        var HTML_DOWNLOAD_VERSION: String = "",
        var HTML_FORCE_UPDATE: String = "",
        var GCM_REGISTER_URL: String = "http://push.newsapp.example/app/andriodTokenCollect.php",
        var AD_CONFIG_URL: String = "",
        var CHINA_APK_URL: String = "",
        var IMAGE_REGEX: String = "",
        var FIXED_CATS: MutableList<Long> = mutableListOf(),
        var REMOTE_UPDATE_FILES: RemoteUpdateFiles = RemoteUpdateFiles(),
        var VIDEO_ROW_INTERVAL: Int = 3,
        var isSyncData: String = "",
        var POST_EXTRA_API: String = "https://news.newsapp.example/other/generation/post.php",
        var MY_CENTER_ID: String = "") : Serializable {
    companion object {
        /**
         * Pins the serialization version so that stored instances stay readable.
         */
        private const val serialVersionUID = 3856340950316458687L
    }
}
