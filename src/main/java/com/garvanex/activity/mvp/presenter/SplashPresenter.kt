/*
 * Loads startup data for the splash view and then decides whether to show an update prompt or
 * finish configuration. The remote app config and the category list are fetched in parallel and
 * combined by zip. Once both arrive, an ad config is requested if a URL is present, and the
 * installed version is compared with the versions the config reports. Every subscription is tied
 * to the view's lifecycle owner, so it is disposed when that owner is destroyed.
 */
package com.garvanex.activity.mvp.presenter

import androidx.lifecycle.Lifecycle
import com.garvanex.activity.bean.AppConfig
import com.garvanex.activity.mvp.BasePresenter
import com.garvanex.activity.mvp.SplashView
import com.garvanex.activity.net.RetrofitManager
import com.garvanex.activity.net.responce.CategoryResponse
import com.garvanex.activity.utils.VersionUtils
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class SplashPresenter : BasePresenter<SplashView>() {

    private fun getCategories() = RetrofitManager.service.getCategories().subscribeOn(Schedulers.io())

    private fun getAppConfig() = RetrofitManager.service.getConfig("http://res.example/configV2-5.json")
            .subscribeOn(Schedulers.io())

    /**
     * Unlike the other fetchers, this one sets no scheduler, so the caller at 74 adds subscribeOn
     * itself.
     */
    private fun getAdConfig(url: String) = RetrofitManager.service.getAdConfig(url)


    fun initConfig() {
        // Holds the zipped config so the later success callback can read it.
        var appConfig: AppConfig? = null

        // Zip emits only after both requests succeed, and either failure goes to connectFail. The
        // combiner runs before observeOn, so the two view calls inside it run on an io thread.
        Observable.zip(getAppConfig(), getCategories(),
                BiFunction<AppConfig, CategoryResponse, Unit>
                { t1: AppConfig, t2: CategoryResponse ->
                    appConfig = t1
                    mRootView?.getConfigSuccess(t1)
                    mRootView?.checkCategoriesInDB(t2)
                }).observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(
                        AndroidLifecycleScopeProvider.from(lifecycleOwner, Lifecycle.Event.ON_DESTROY)))
                .subscribe(Consumer {
                    var adConfigUrl = appConfig?.android?.AD_CONFIG_URL
                    // The ad config is requested only when the config carries a non-empty ad URL.
                    if (!adConfigUrl.isNullOrEmpty()) {
                        getAdConfig(appConfig!!)
                    }

                    val garvanexVersionCode = VersionUtils.getVersionCode()
                    // A missing or non-numeric version code throws here. RxJava then routes the
                    // exception to the error consumer, which shows connectFail.
                    val nowVersionCode = appConfig?.android?.APP_VERSION_CODE!!.toInt()
                    if (garvanexVersionCode < nowVersionCode) {
                        mRootView?.apply {
                            // If the update is forced, minimum-version checks are skipped. For
                            // example, with installed 10, latest 12, forced "0" and minimum 11,
                            // needUpdate is true; with minimum 9 it is false.
                            val forceUpdate = appConfig?.android?.APP_FORCE_UPDATE == "1"
                            // the minimum version is only read when the update is not already forced
                            val needUpdate = forceUpdate || appConfig?.android?.APP_MIN_VERSION_CODE!!.toInt() > garvanexVersionCode
                            showUpdateDialog(needUpdate)
                        }
                    } else {
                        // Reached when the installed version is at least the latest, so no prompt
                        // is shown.
                        mRootView?.finishAllConfig()
                    }
                }, Consumer<Throwable> {
                    mRootView?.connectFail()
                })
    }

    /**
     * Any error is passed to AdConfigErrorHandler.
     */
    private fun getAdConfig(appConfig: AppConfig) {
        getAdConfig(appConfig.android.AD_CONFIG_URL)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(
                        AndroidLifecycleScopeProvider.from(lifecycleOwner, Lifecycle.Event.ON_DESTROY)))
                .subscribe(Consumer {
                    mRootView?.getAdConfigSuccess(it)
                }, AdConfigErrorHandler)
    }
}
