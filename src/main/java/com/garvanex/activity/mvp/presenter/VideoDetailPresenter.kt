/*
 * Fetches one video's detail JSON in the background and hands the parsed response to the view on
 * the main thread. Failures only reach VideoDetailErrorLogger.
 */
package com.garvanex.activity.mvp.presenter

import com.garvanex.activity.mvp.BasePresenter
import com.garvanex.activity.mvp.VideoDetailView
import com.garvanex.activity.net.RetrofitManager
import com.garvanex.activity.net.responce.VideoDetailResponse
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class VideoDetailPresenter : BasePresenter<VideoDetailView>() {

    fun getVideoDetail(id: Long) {
        // The id fills the %s placeholder, so id 42 requests the file 42.json.
        RetrofitManager.service.getVideoDetail(String.format("http://res.example/feed/videoContent/%s.json", id))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycleOwner)))
                .subscribe(Consumer<VideoDetailResponse> {
                    // Skipped when the view is already detached.
                    mRootView?.getDetailSuccess(it)
                }, VideoDetailErrorLogger)
    }

}
