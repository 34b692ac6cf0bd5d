/*
 * Fragment base that registers the subclass's presenter as a lifecycle observer in
 * onActivityCreated, then detaches and clears it on destroy. A presenter assigned after
 * onActivityCreated is never registered here.
 */
package com.garvanex.activity.mvp

import android.os.Bundle
import com.garvanex.activity.mvp.presenter.LazyLoadBaseFragment

abstract class BaseFragment<P : BasePresenter<*>> : LazyLoadBaseFragment() {

    protected var mPresenter: P? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mPresenter?.let {
            lifecycle.addObserver(it)
        }
    }

    open override fun onDestroy() {
        super.onDestroy()
        if (mPresenter != null) {
            mPresenter?.detachView()
        }
        mPresenter = null
    }
}
