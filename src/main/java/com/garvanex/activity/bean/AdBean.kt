package com.garvanex.activity.bean

/**
 * One ad row in a news list. adSize is one entry of the ad config's size list, e.g. "320x50".
 */
class AdBean(adSize: String) {
    val currentAdSize: String = adSize
}
