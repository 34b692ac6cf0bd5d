/*
 * Loads two lists for an article screen. Each list comes from a Retrofit service that
 * getServiceWithDynamicUrl builds for its own base URL, not from the shared service. Both requests
 * run on an IO thread, deliver on the main thread, are disposed at ON_DESTROY, and pass their
 * result to a dedicated RelatedNewListView setter. The two methods share no state, so they can be
 * called in either order or at the same time.
 */
package com.garvanex.activity.mvp.presenter

import androidx.lifecycle.Lifecycle
import com.garvanex.activity.mvp.BasePresenter
import com.garvanex.activity.mvp.RelatedNewListView
import com.garvanex.activity.net.HttpObserver
import com.garvanex.activity.net.RetrofitManager
import com.garvanex.activity.net.responce.LastestNewsResponse
import com.garvanex.activity.net.responce.RelatedNewsResponse
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class RelatedNewsListPresenter : BasePresenter<RelatedNewListView>() {

    /**
     * Description 获取最新的列表
     */
    fun getLastestNews(postId: Long, timestamp: Long) {
        // postId and timestamp are forwarded as given. On failure the view receives the raw
        // statusCode from HttpObserver instead of a fixed message, so its error handler can tell
        // failures apart.
        RetrofitManager.getServiceWithDynamicUrl("https://articles.portal-one.example/")
                .getLastestNewsByPostId(postId, timestamp)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable<LastestNewsResponse>(
                        AndroidLifecycleScopeProvider.from(lifecycleOwner, Lifecycle.Event.ON_DESTROY)))
                .subscribe(object : HttpObserver<LastestNewsResponse>() {

                    override fun success(data: LastestNewsResponse) {
                        mRootView!!.setLastestNewsData(data)
                    }

                    override fun failure(statusCode: String) {
                        mRootView?.getLastestNewsError(statusCode)
                    }
                })
    }

    /**
     * Description 获取相关新闻
     */
    fun getRelatedNewsList(tagName: String, currentId: Long) {
        // tagName and currentId are forwarded as given. Unlike getLastestNews, a failure drops
        // statusCode and sends the view a fixed message.
        RetrofitManager.getServiceWithDynamicUrl("http://related-api.example/")
                .getRelatedNewsList(tagName, currentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable<RelatedNewsResponse>(
                        AndroidLifecycleScopeProvider.from(lifecycleOwner, Lifecycle.Event.ON_DESTROY)))
                .subscribe(object : HttpObserver<RelatedNewsResponse>() {

                    override fun success(data: RelatedNewsResponse) {
                        mRootView!!.setRelatedNewsListData(data)
                    }

                    override fun failure(statusCode: String) {
                        mRootView?.getRelatedNewsListError("加载失败")
                    }
                })
    }
}
