/*
 * Sends login parameters to the account endpoint on the io scheduler and delivers a successful
 * AccountResponse to LoginView.loginSuccess on the main thread. It uses the same endpoint as the
 * password recovery presenter and differs only in the service method called. The view receives
 * nothing on failure.
 */
package com.garvanex.activity.mvp.presenter

import com.garvanex.activity.mvp.BasePresenter
import com.garvanex.activity.mvp.LoginView
import com.garvanex.activity.net.AccountObserver
import com.garvanex.activity.net.RetrofitManager
import com.garvanex.activity.net.responce.AccountResponse
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class LoginPresenter : BasePresenter<LoginView>() {

    fun login(param:Map<String,String>) {
        RetrofitManager.service.login(param,"http://api.coupon-host.example/account.php")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycleOwner)))
                .subscribe(object : AccountObserver<AccountResponse>(){
                    override fun success(data: AccountResponse) {
                        // Runs on the main thread because of observeOn, so the view can update its
                        // widgets directly.
                        mRootView?.loginSuccess(data)
                    }

                    override fun failure(statusCode: Int) {

                    }
                })
    }
}
