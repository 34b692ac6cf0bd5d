/*
 * Submits a password recovery request to the account endpoint on the io scheduler and passes a
 * successful AccountResponse to ForgetPasswordView.getPasswordSuccess on the main thread. Disposal
 * follows lifecycleOwner through AutoDispose. The failure callback ignores the status code, so the
 * view gets no call when the request fails.
 */
package com.garvanex.activity.mvp.presenter

import com.garvanex.activity.mvp.BasePresenter
import com.garvanex.activity.mvp.ForgetPasswordView
import com.garvanex.activity.net.AccountObserver
import com.garvanex.activity.net.RetrofitManager
import com.garvanex.activity.net.responce.AccountResponse
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ForgetPasswordPresenter : BasePresenter<ForgetPasswordView>() {

    /**
     * param goes unchanged as the request parameters, with the account endpoint address passed
     * alongside it.
     */
    fun findPassword(param:Map<String,String>) {
        RetrofitManager.service.findPassword(param,"http://api.coupon-host.example/account.php")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycleOwner)))
                .subscribe(object :AccountObserver<AccountResponse>(){
                    override fun success(data: AccountResponse) {
                        mRootView?.getPasswordSuccess(data)
                    }

                    override fun failure(statusCode: Int) {

                    }
                })
    }

}
