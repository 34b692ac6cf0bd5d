/*
 * Splash contract for startup steps: a forced or optional update prompt, connection failure,
 * category, ad and app config results, and a final signal once all config is done.
 */
package com.garvanex.activity.mvp

import com.garvanex.activity.bean.AdConfig
import com.garvanex.activity.bean.AppConfig
import com.garvanex.activity.net.responce.CategoryResponse

interface SplashView: IView {
    fun showUpdateDialog(isForce: Boolean)
    fun connectFail()
    fun finishAllConfig()
    fun checkCategoriesInDB(data: CategoryResponse)
    fun getAdConfigSuccess(data: AdConfig)
    fun getConfigSuccess(data: AppConfig)
}
