/*
 * Turns the banner-ad settings in MyApplication.adConfig.AD into ads for one category, either as
 * AdBean placeholders inserted into a multitype Items list or as Google Mobile Ads banners placed
 * in a detail-page container. Both entry points do nothing unless their enable flag is the string
 * "1" and currentCatId appears in a comma-separated category list. Parse or index failures end up
 * in their empty catch blocks. initAdView creates, places and loads each banner, using getAdSize
 * to map the configured size text.
 */
package com.garvanex.activity.utils

import android.view.View
import android.widget.LinearLayout

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.garvanex.activity.MyApplication
import com.garvanex.activity.bean.AdBean

import me.drakeet.multitype.Items

object AdUtils {

    /**
     * 插入广告到列表
     */
    fun insertAdToList(currentCatId: Int, data: Items) {
        try {
            if (MyApplication.adConfig.AD.BANNER_AD_LIST_ENABLE == "1") {
                for (cat in MyApplication.adConfig.AD.INSERT_AD_CAT.split(",")) {
                    if (cat.isNotEmpty() && cat.toInt() == currentCatId) {
                        val sizes = MyApplication.adConfig.AD.INSERT_AD_SIZE.split(",")
                        val positions = MyApplication.adConfig.AD.INSERT_AD_POSITION.split(",")

                        // Positions and sizes pair by index, so "2,5" with "300x250,320x50"
                        // inserts a 300x250 entry at index 2 and then a 320x50 one at index 5,
                        // which counts the first insert. A shorter size list throws, which skips
                        // the remaining inserts.
                        positions.forEachIndexed { index, pos ->
                            if (pos.isNotEmpty()) {
                                val adBean = AdBean(
                                    adSize = sizes[index]
                                )
                                data.add(pos.toInt(), adBean)
                            }
                        }
                    }
                }
            }
        } catch (ex: Exception) {
            // 忽略
        }
    }

    /**
     * 显示新闻详情页广告
     */
    fun showNewsDetailAd(currentCatId: Int, adContainer: View) {
        // A related article shows its banner in the same container: drop the earlier ones first.
        (adContainer as? LinearLayout)?.run { (childCount - 1 downTo 0).filter { getChildAt(it) is AdView }.forEach { removeViewAt(it) } }
        try {
            if (MyApplication.adConfig.AD.BANNER_AD_DETAIL_ENABLE == "1") {
                for (cat in MyApplication.adConfig.AD.BANNER_AD_CAT.split(",")) {
                    if (cat.isNotEmpty() && cat.toInt() == currentCatId) {
                        // Each size adds its own banner at index 0, so the last size listed ends
                        // up on top.
                        for (adSize in MyApplication.adConfig.AD.BANNER_AD_SIZE.split(",")) {
                            if (adSize.isNotEmpty()) {
                                initAdView(adContainer, adSize, MyApplication.adConfig.AD.BANNER_AD_ID)
                            }
                        }
                    }
                }
            }
        } catch (ex: Exception) {
            // 忽略
        }
    }

    fun initAdView(adContainer: View, adSize: String, adUnitId: String) {
        val adView = AdView(MyApplication.instance)
        adView.adSize = getAdSize(adSize)
        adView.adUnitId = adUnitId

        if (adContainer is LinearLayout) {
            // A container that is not a LinearLayout never shows the banner, but the ad is still
            // requested.
            adContainer.addView(adView, 0)
        }

        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)
    }

    private fun getAdSize(size: String): com.google.android.gms.ads.AdSize {
        // Matching is by substring in this order, so "728x90" gives LEADERBOARD, and unrecognised
        // text falls back to BANNER.
        return when {
            size.contains("320x50") -> com.google.android.gms.ads.AdSize.BANNER
            size.contains("320x100") -> com.google.android.gms.ads.AdSize.LARGE_BANNER
            size.contains("300x250") -> com.google.android.gms.ads.AdSize.MEDIUM_RECTANGLE
            size.contains("468x60") -> com.google.android.gms.ads.AdSize.FULL_BANNER
            size.contains("728x90") -> com.google.android.gms.ads.AdSize.LEADERBOARD
            else -> com.google.android.gms.ads.AdSize.BANNER
        }
    }
}
