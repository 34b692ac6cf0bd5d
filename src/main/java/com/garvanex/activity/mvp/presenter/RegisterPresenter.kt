/*
 * Sends the registration fields to a fixed account endpoint on an IO thread. A successful
 * AccountResponse goes to RegisterView.registerSuccess on the main thread, or is skipped when
 * mRootView is null. The subscription is bound to the lifecycle owner without a named event.
 * AutoDispose then disposes it at the event that closes the state current at subscription, for
 * example ON_DESTROY if subscribed in onCreate or ON_PAUSE if in onResume.
 */
package com.garvanex.activity.mvp.presenter

import com.garvanex.activity.mvp.BasePresenter
import com.garvanex.activity.mvp.RegisterView
import com.garvanex.activity.net.AccountObserver
import com.garvanex.activity.net.RetrofitManager
import com.garvanex.activity.net.responce.AccountResponse
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class RegisterPresenter : BasePresenter<RegisterView>() {

    /**
     * param is forwarded to the service unchanged; the presenter adds no fields of its own.
     */
    fun register(param: Map<String, String>) {
        RetrofitManager.service
                .register(param,"https://api.portal-one.example/account.php")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable<AccountResponse>(
                        AndroidLifecycleScopeProvider.from(lifecycleOwner)))
                .subscribe(object : AccountObserver<AccountResponse>() {

                    override fun success(data: AccountResponse) {
                        if (mRootView != null)
                            mRootView!!.registerSuccess(data)
                    }

                    override fun failure(statusCode: Int) {

                    }
                })
    }
}
