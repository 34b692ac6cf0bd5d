/*
 * Requests a lucky draw and reports back through showLuckyDrawResult on both success and failure,
 * so the view handles both outcomes through one callback. Work runs on the io scheduler and
 * results arrive on the main thread. The subscription is disposed explicitly at ON_DESTROY of
 * lifecycleOwner rather than at the event matching its current state.
 */
package com.garvanex.activity.mvp.presenter

import androidx.lifecycle.Lifecycle
import com.garvanex.activity.mvp.BasePresenter
import com.garvanex.activity.mvp.CouponView
import com.garvanex.activity.net.AccountObserver
import com.garvanex.activity.net.RetrofitManager
import com.garvanex.activity.net.responce.LuckyDrawResponse
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CouponPresenter : BasePresenter<CouponView>() {

    fun luckyDraw(param:Map<String,String>) {
        RetrofitManager.service
                .luckyDraw(param,"http://api.coupon-host.example/coupon.php")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycleOwner, Lifecycle.Event.ON_DESTROY)))
                .subscribe(object :AccountObserver<LuckyDrawResponse>(){
                    override fun failure(statusCode: Int) {
                        // A failed request is shown as a draw without a prize
                        var responce = LuckyDrawResponse()
                        // The status code is copied so the view receives it alongside the no-prize
                        // id; for example, failure(500) yields a response with statusCode 500 and
                        // prize_id "0".
                        responce.statusCode = statusCode
                        responce.prize_id = "0"
                        mRootView?.showLuckyDrawResult(responce)
                    }

                    override fun success(data: LuckyDrawResponse) {
                        mRootView?.showLuckyDrawResult(data)
                    }
                })
    }
}
