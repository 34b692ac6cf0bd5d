/*
 * RxJava observer for replies whose status is a string. A reply with status "error" calls
 * failure("error") and then toasts "error"; any other non-empty status behaves the same way.
 */
package com.garvanex.activity.net

import android.widget.Toast

import com.garvanex.activity.MyApplication
import com.garvanex.activity.net.responce.BaseResponse

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

abstract class HttpObserver<T : BaseResponse> : Observer<T> {

    override fun onSubscribe(d: Disposable) {}

    override fun onNext(t: T) {
        // Only "ok" or an empty status count as success
        if (t.status != "ok" && t.status != "") {
            failure(t.status)
            Toast.makeText(MyApplication.instance.baseContext, t.status, Toast.LENGTH_LONG)
                    .show()
        } else {
            success(t)
        }
    }

    /**
     * This path shows no toast. The subclass gets a fixed message through failure instead of a
     * server status, so it cannot tell a network error apart by type.
     */
    override fun onError(e: Throwable) {
        failure("网络异常")
    }

    override fun onComplete() {}

    abstract fun success(data: T)
    abstract fun failure(statusCode: String)

}
