/*
 * Sends a coupon redemption request on the io scheduler and passes a successful AccountResponse to
 * the attached CouponDetailView on the main thread. The subscription is bound to lifecycleOwner
 * through AutoDispose, so it is disposed when that lifecycle reaches the end event matching its
 * current state. A failed request leads to no view call at all.
 */
package com.garvanex.activity.mvp.presenter

import com.garvanex.activity.mvp.BasePresenter
import com.garvanex.activity.mvp.CouponDetailView
import com.garvanex.activity.net.AccountObserver
import com.garvanex.activity.net.RetrofitManager
import com.garvanex.activity.net.responce.AccountResponse
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CouponDetailPresenter : BasePresenter<CouponDetailView>() {

    /**
     * param is forwarded unchanged as the request parameters, together with the coupon endpoint
     * address.
     */
    fun redeem(param:Map<String,String>){
        RetrofitManager.service
                .redeem(param,"http://api.coupon-host.example/coupon.php")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycleOwner)))
                .subscribe(object :AccountObserver<AccountResponse>(){
                    override fun success(data: AccountResponse) {
                        // The null-checked call skips the update when no view is attached by the
                        // time the response arrives.
                        mRootView?.redeemSuccess(data)
                    }

                    override fun failure(statusCode: Int) {

                    }
                })
    }
}
