/*
 * Fetches the coupon list on the io scheduler and reports either the CouponListResponse or a
 * failure to CouponListView on the main thread. Unlike the other AccountObserver-based presenters
 * shown, a failure here does reach the view, through getCouponFail. The request is disposed by
 * AutoDispose according to the lifecycle of lifecycleOwner.
 */
package com.garvanex.activity.mvp.presenter

import com.garvanex.activity.mvp.BasePresenter
import com.garvanex.activity.mvp.CouponListView
import com.garvanex.activity.net.AccountObserver
import com.garvanex.activity.net.RetrofitManager
import com.garvanex.activity.net.responce.CouponListResponse
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CouponListPresenter : BasePresenter<CouponListView>() {

    fun getCouponList(param:Map<String,String>){
        RetrofitManager.service
                .getCouponList(param,"http://api.coupon-host.example/coupon.php")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycleOwner)))
                .subscribe(object :AccountObserver<CouponListResponse>(){
                    override fun failure(statusCode: Int) {
                        // statusCode is dropped here, so the view learns only that loading failed,
                        // not why.
                        mRootView?.getCouponFail()
                    }

                    override fun success(data: CouponListResponse) {
                        mRootView?.getCouponSuccess(data)
                    }
                })

    }
}
