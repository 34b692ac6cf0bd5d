package com.garvanex.activity

import com.garvanex.activity.activity.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest : AppTestSupport() {

    @Test
    fun splashSyncsCategoriesAndOpensMain() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        waitFor("MainActivity") { shadowOf(splash).nextStartedActivity != null || false }
        assertEquals(7, MyApplication.daoSession.categoryDao.loadAll().size)
    }
}
