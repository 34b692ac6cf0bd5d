/*
 * Shows a page's full-screen view over the activity by adding it to the window's decor view, and
 * takes it off when the page leaves full screen. The view and its callback are kept together, so
 * at most one full-screen view is shown at a time.
 */
package com.garvanex.activity.widget

import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity

/**
 * Shows a page's full-screen view (an embedded video's full-screen button) over the activity's
 * window, and removes it when the page leaves full screen.
 */
class MyWebClient(private val activity: AppCompatActivity) : WebChromeClient() {

    private var customView: View? = null
    private var customViewCallback: WebChromeClient.CustomViewCallback? = null

    override fun onShowCustomView(view: View?, callback: WebChromeClient.CustomViewCallback?) {
        // A second request while one view is shown, or a null view, is refused at once by telling
        // the page the view is hidden.
        if (customView != null || view == null) {
            callback?.onCustomViewHidden()
            return
        }
        val decor = activity.window.decorView as FrameLayout
        decor.addView(
            view,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        customView = view
        customViewCallback = callback
    }

    override fun onHideCustomView() {
        val view = customView ?: return
        (activity.window.decorView as FrameLayout).removeView(view)
        customView = null
        customViewCallback?.onCustomViewHidden()
        customViewCallback = null
    }
}
