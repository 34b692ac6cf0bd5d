/*
 * Presenter for the recommend screen. Each public method starts one Retrofit request on an IO
 * thread and moves the result to the main thread. It binds the subscription to the lifecycle owner
 * so it is disposed at ON_DESTROY, then passes the response to a matching RecommendView callback.
 * refreshData and loadMoreData share one list request and differ only in the page and in which
 * view methods they call, so the view decides whether to replace or append. No state is kept
 * between calls, so the calls need no fixed order.
 */
package com.garvanex.activity.mvp.presenter

import androidx.lifecycle.Lifecycle
import com.garvanex.activity.mvp.BasePresenter
import com.garvanex.activity.mvp.RecommendView
import com.garvanex.activity.net.HttpObserver
import com.garvanex.activity.net.RetrofitManager
import com.garvanex.activity.net.responce.NewsResponse
import com.garvanex.activity.net.responce.WeatherResponse
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class RecommendPresenter : BasePresenter<RecommendView>() {

    /**
     * Always requests page 1 with the same first argument as loadMoreData, so a refresh restarts
     * paging. Success goes to refreshList; failure ignores statusCode and sends a fixed message to
     * refreshFail.
     */
    fun refreshData() {
        RetrofitManager.service
                .getNewList(2, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable<NewsResponse>(
                        AndroidLifecycleScopeProvider.from(lifecycleOwner, Lifecycle.Event.ON_DESTROY)))
                .subscribe(object : HttpObserver<NewsResponse>() {

                    override fun success(data: NewsResponse) {
                        mRootView!!.refreshList(data)
                    }

                    override fun failure(statusCode: String) {
                        mRootView?.refreshFail("加载失败")
                    }
                })
    }

    /**
     * page goes through unchanged, so the caller tracks the next page. A failure reports through
     * loadMoreFail.
     */
    fun loadMoreData(page: Int) {
        // Same chain as refreshData but with the given page. Success goes to loadMoreList rather
        // than refreshList, so the view can append the page instead of replacing its list.
        RetrofitManager.service
                .getNewList(2, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable<NewsResponse>(
                        AndroidLifecycleScopeProvider.from(lifecycleOwner, Lifecycle.Event.ON_DESTROY)))
                .subscribe(object : HttpObserver<NewsResponse>() {

                    override fun success(data: NewsResponse) {
                        mRootView!!.loadMoreList(data)
                    }

                    override fun failure(statusCode: String) {
                        mRootView?.loadMoreFail("加载失败")
                    }
                })
    }


    /**
     * Reuses the list request with a different first argument and page 1. Success goes to
     * getMvListSuccess, but failure goes to refreshFail, the callback refreshData also uses.
     */
    fun loadMvList() {
        RetrofitManager.service
                .getNewList(17264, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable<NewsResponse>(
                        AndroidLifecycleScopeProvider.from(lifecycleOwner, Lifecycle.Event.ON_DESTROY)))
                .subscribe(object : HttpObserver<NewsResponse>() {

                    override fun success(data: NewsResponse) {
                        mRootView!!.getMvListSuccess(data)
                    }

                    override fun failure(statusCode: String) {
                        mRootView?.refreshFail("加载失败")
                    }
                })
    }

    //获取天气
    fun getWeather() {
        // Passes a fixed absolute URL to the service instead of using its base URL. The plain
        // Observer reacts only in onNext, so only a successful response reaches the view.
        RetrofitManager.service
                .getWeather("http://assets.portal-one.example/feed/weather.json")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable<WeatherResponse>(
                        AndroidLifecycleScopeProvider.from(lifecycleOwner, Lifecycle.Event.ON_DESTROY)))
                .subscribe(object : Observer<WeatherResponse> {

                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(weatherResponse: WeatherResponse) {
                        // Skips the update when mRootView is null.
                        if (mRootView != null)
                            mRootView!!.getWeatherSuccess(weatherResponse)
                    }

                    override fun onError(e: Throwable) {

                    }

                    override fun onComplete() {

                    }
                })
    }
}
