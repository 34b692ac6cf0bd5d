package com.garvanex.activity

import android.content.Intent
import android.os.Bundle
import com.garvanex.activity.activity.AdActivity
import com.garvanex.activity.activity.ContributeActivity
import com.garvanex.activity.activity.SettingActivity
import com.garvanex.activity.adapter.HomePagerAdapter
import com.garvanex.activity.bean.AdConfig
import com.garvanex.activity.bean.MsgEvent
import com.garvanex.activity.fragment.JetsoFragment
import com.garvanex.activity.fragment.OrderCategoryFragment
import com.garvanex.activity.fragment.TodayFragment
import com.garvanex.activity.fragment.VideoFragment
import com.garvanex.activity.mvp.BaseActivity
import kotlinx.android.synthetic.main.activity_main.*
import RxBus
import registerInBus

/**
 * Home screen: the news, Jetso and video lists in a pager, switched by the bottom bar, which also
 * opens Contribute and Settings; the channel editor opens over it on MsgEvent type 1, and the
 * interstitial ad once the ad config has one.
 */
class MainActivity : BaseActivity() {

    override fun getLayout() = R.layout.activity_main

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vp_main.adapter = HomePagerAdapter(listOf(TodayFragment(), JetsoFragment(), VideoFragment()), supportFragmentManager)
        vp_main.offscreenPageLimit = 2
        listOf(tv_tab_home, tv_tab_jetso, tv_tab_video).forEachIndexed { index, tab ->
            tab.setOnClickListener { vp_main.currentItem = index }
        }
        tv_tab_contribute.setOnClickListener { startActivity(Intent(this, ContributeActivity::class.java)) }
        tv_tab_setting.setOnClickListener { startActivity(Intent(this, SettingActivity::class.java)) }
        RxBus.observe<MsgEvent<*>>().filter { it.type == 1 }.subscribe {
            supportFragmentManager.beginTransaction().add(android.R.id.content, OrderCategoryFragment())
                .addToBackStack(null).commit()
        }.registerInBus(this)
        RxBus.observe<AdConfig>().subscribe { showAd(it) }.registerInBus(this)
        if (savedInstanceState == null) showAd(MyApplication.adConfig)
    }

    /** Opens the interstitial ad when the ad config has one. */
    private fun showAd(adConfig: AdConfig) {
        if (adConfig.AD.INTERSITIAL_AD_IMAGE.isNotEmpty()) {
            startActivity(Intent(this, AdActivity::class.java))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        RxBus.unRegister(this)
    }
}
