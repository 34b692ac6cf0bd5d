/*
 * Presenter contract typed to one kind of IView, with calls to attach and detach it.
 */
package com.garvanex.activity.mvp

interface IPresenter<V : IView> {
    fun attachView(view: V)
    fun detachView()
}
