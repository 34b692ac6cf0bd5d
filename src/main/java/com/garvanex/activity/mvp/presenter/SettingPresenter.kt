/*
 * Sends the logout fields to a fixed account endpoint on an IO thread. A successful
 * AccountResponse goes to SettingView.logoutSuccess on the main thread, or is skipped when
 * mRootView is null. The subscription is bound to the lifecycle owner with no explicit event.
 * AutoDispose then ends it at the event that closes the state current at subscription, such as
 * ON_STOP when subscribing in onStart.
 */
package com.garvanex.activity.mvp.presenter

import com.garvanex.activity.mvp.BasePresenter
import com.garvanex.activity.mvp.SettingView
import com.garvanex.activity.net.AccountObserver
import com.garvanex.activity.net.RetrofitManager
import com.garvanex.activity.net.responce.AccountResponse
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SettingPresenter : BasePresenter<SettingView>() {

    /**
     * param reaches the service unchanged, so the caller must supply every field the logout
     * request needs.
     */
    fun logout(param: Map<String, String>) {
        RetrofitManager.service
                .logout(param,"https://api.portal-one.example/account.php")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable<AccountResponse>(
                        AndroidLifecycleScopeProvider.from(lifecycleOwner)))
                .subscribe(object : AccountObserver<AccountResponse>() {

                    override fun success(data: AccountResponse) {
                        if (mRootView != null)
                            mRootView!!.logoutSuccess(data)
                    }

                    override fun failure(statusCode: Int) {

                    }
                })
    }
}
