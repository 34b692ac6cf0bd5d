/*
 * Activity base that adds a presenter slot, which only subclasses can set, and a loading dialog
 * created on first use. showLoading builds the dialog when none exists and skips showing it if it
 * is already visible. onDestroy dismisses and drops the dialog, then detaches and clears the
 * presenter.
 */
package com.garvanex.activity.mvp

import com.garvanex.common.widget.flowerdialog.DialogUtils

abstract class MvpActivity<P : BasePresenter<*>> : BaseActivity() {
    /*Presenter*/
    var mPresenter: P? = null
        protected set
    private var mDialogUtils: DialogUtils? = null

    protected fun showLoading() {
        if (mDialogUtils == null)
            mDialogUtils = DialogUtils(this@MvpActivity)
        if (!mDialogUtils?.isShowing!!)
            mDialogUtils?.showLoading()
    }

    protected fun hideLoading() {
        mDialogUtils?.dismissLoading()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (mDialogUtils != null) {
            mDialogUtils?.dismissLoading()
            mDialogUtils = null
        }
        if (mPresenter != null) {
            mPresenter?.detachView()
        }
        mPresenter = null
    }

}
