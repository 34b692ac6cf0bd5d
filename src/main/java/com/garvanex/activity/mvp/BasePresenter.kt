/*
 * Presenter base holding a nullable view reference. attachView stores the view and, when it is a
 * LifecycleOwner, records it and subscribes to its lifecycle, so lifecycleOwner stays unset for
 * other views. On ON_DESTROY the presenter unsubscribes itself, while detachView only drops the
 * view.
 */
package com.garvanex.activity.mvp

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

open class BasePresenter<V : IView> : IPresenter<V>, LifecycleObserver {

    protected var mRootView: V? = null
    lateinit var lifecycleOwner: LifecycleOwner

    override fun attachView(view: V) {
        mRootView = view
        mRootView?.let {
            if (it is LifecycleOwner) {
                lifecycleOwner = it
                it.lifecycle.addObserver(this)
            }
        }

    }

    override fun detachView() {
        this.mRootView = null
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(owner: LifecycleOwner) {
        owner.lifecycle.removeObserver(this)
    }


}
