/*
 * Loads pages of a news category through HttpObserver and forwards them to NewListView. It has
 * separate view callbacks for a fresh first page and for appended pages. Both requests run on the
 * io scheduler, deliver on the main thread and are disposed at ON_DESTROY of lifecycleOwner. Each
 * failure passes the view a fixed message string rather than the status code.
 */
package com.garvanex.activity.mvp.presenter

import androidx.lifecycle.Lifecycle
import com.garvanex.activity.mvp.BasePresenter
import com.garvanex.activity.mvp.NewListView
import com.garvanex.activity.net.HttpObserver
import com.garvanex.activity.net.RetrofitManager
import com.garvanex.activity.net.responce.NewsResponse
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class NewsListPresenter : BasePresenter<NewListView>() {

    /**
     * Always requests page 1, so a refresh discards any paging position and the caller must track
     * later pages itself.
     */
    fun refreshData(categoryId:Long) {
        RetrofitManager.service.getNewList(categoryId,1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycleOwner,Lifecycle.Event.ON_DESTROY)))
                .subscribe(object : HttpObserver<NewsResponse>() {
                    // The String status code is ignored, and the view receives only the fixed
                    // message.
                    override fun failure(statusCode: String) {
                        mRootView?.refreshFail("加载失败")
                    }
                    override fun success(data: NewsResponse) {
                        mRootView!!.refreshList(data)
                    }

                })


    }

    /**
     * page is passed through unchanged with no bounds check; because refreshData loads page 1, the
     * page after a refresh is 2.
     */
    fun loadMoreData(categoryId:Long,page:Int) {
        RetrofitManager.service.getNewList(categoryId,page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycleOwner,Lifecycle.Event.ON_DESTROY)))
                .subscribe(object : HttpObserver<NewsResponse>() {
                    override fun failure(statusCode: String) {
                        // The failure is routed to loadMoreFail rather than refreshFail, keeping
                        // it distinct from a failed refresh.
                        mRootView?.loadMoreFail("加载失败")
                    }

                    override fun success(data: NewsResponse) {
                        mRootView!!.loadMoreList(data)
                    }

                })

    }

}
