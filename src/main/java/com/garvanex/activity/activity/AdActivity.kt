/*
 * Full-screen ad page that loads the interstitial image from MyApplication.adConfig into iv_ad.
 * Tapping the image opens its link in WebViewActivity, and iv_close simply closes the page.
 */
package com.garvanex.activity.activity

import android.os.Bundle
import android.content.Intent

import com.bumptech.glide.Glide
import com.garvanex.activity.MyApplication
import com.garvanex.activity.R
import com.garvanex.activity.mvp.BaseActivity

import kotlinx.android.synthetic.main.activity_ad.*

class AdActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //加载广告图片
        Glide.with(this)
            .load(MyApplication.adConfig.AD.INTERSITIAL_AD_IMAGE)
            .into(iv_ad)

        iv_ad.setOnClickListener {
            startActivity(
                Intent(this@AdActivity, WebViewActivity::class.java)
                    .putExtra("url", MyApplication.adConfig.AD.INTERSITIAL_AD_LINK)
            )
            // Finishing after launching the web page means pressing back there goes past the ad
            // instead of returning to it.
            finish()
        }

        iv_close.setOnClickListener {
            finish()
        }
    }

    override fun getLayout() = R.layout.activity_ad
}
