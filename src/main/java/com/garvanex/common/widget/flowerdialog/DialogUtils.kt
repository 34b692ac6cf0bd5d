/*
 * Keeps one loading dialog per context, built on first use: showLoading creates it if needed and
 * shows it unless it is already showing, and dismissLoading hides it only if shown, so repeated
 * calls in either order do nothing extra.
 */
package com.garvanex.common.widget.flowerdialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.Window
import android.widget.ProgressBar

/**
 * One loading dialog (a spinning ProgressBar, no title) for a screen; shown while a request runs.
 */
class DialogUtils(private val context: Context) {

    private var dialog: Dialog? = null

    val isShowing: Boolean
        get() = dialog?.isShowing == true

    fun showLoading() {
        // A finishing screen can no longer show a window.
        if (context is Activity && (context.isFinishing || context.isDestroyed)) {
            return
        }
        // Built once and reused, so later shows and dismisses all act on the same window.
        val loading = dialog ?: createDialog().also { dialog = it }
        if (!loading.isShowing) {
            loading.show()
        }
    }

    fun dismissLoading() {
        val loading = dialog ?: return
        if (loading.isShowing) {
            loading.dismiss()
        }
    }

    private fun createDialog(): Dialog {
        // 24 dp in pixels; at density 2.0 this gives 48 px of padding on each side.
        val padding = (24 * context.resources.displayMetrics.density).toInt()
        val progressBar = ProgressBar(context)
        progressBar.isIndeterminate = true
        progressBar.setPadding(padding, padding, padding, padding)
        val loading = Dialog(context)
        loading.requestWindowFeature(Window.FEATURE_NO_TITLE)
        loading.setContentView(progressBar)
        // Back still cancels it; only a touch outside the box is ignored.
        loading.setCanceledOnTouchOutside(false)
        return loading
    }
}
