package com.garvanex.activity.widget

import android.content.ActivityNotFoundException
import android.content.Intent
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Keeps web links (http, https, file, data, about) inside the WebView; other schemes (tel:,
 * mailto:, market:, app links) go to the app that handles them, and are dropped if none does.
 */
class Browser : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val scheme = request.url.scheme?.lowercase() ?: return false
        if (scheme in WEB_SCHEMES) {
            return false
        }
        try {
            view.context.startActivity(
                Intent(Intent.ACTION_VIEW, request.url).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        } catch (e: ActivityNotFoundException) {
            // No app for this link: stay on the page.
        }
        return true
    }

    companion object {
        private val WEB_SCHEMES = setOf("http", "https", "file", "data", "about", "javascript")
    }
}
