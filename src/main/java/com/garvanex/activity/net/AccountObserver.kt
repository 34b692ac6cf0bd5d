/*
 * RxJava observer for account-style replies. onNext branches on the boolean status: true passes
 * the whole response to success, false calls failure with statusCode and then toasts the server's
 * message. Subclasses supply both callbacks, and the no-op onSubscribe keeps no Disposable.
 */
package com.garvanex.activity.net

import android.widget.Toast

import com.garvanex.activity.MyApplication
import com.garvanex.activity.net.responce.AccountResponse

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

abstract class AccountObserver<T : AccountResponse> : Observer<T> {

    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(t: T) {
        if (t.status) {
            success(t)
        } else {
            failure(t.statusCode)
            Toast.makeText(MyApplication.instance.baseContext, t.message, Toast.LENGTH_LONG)
                    .show()
        }
    }

    /**
     * Transport errors only show a toast; neither success nor failure runs, so subclasses get no
     * callback for them.
     */
    override fun onError(e: Throwable) {
        Toast.makeText(MyApplication.instance.baseContext, "网络异常", Toast.LENGTH_LONG).show()
    }

    override fun onComplete() {

    }

    abstract fun success(data: T)
    abstract fun failure(statusCode: Int)

}
