/*
 * Shows a web page in a WebView and links it to native coupon logic. onCreate attaches a
 * CouponPresenter, reads the "url" extra and loads it with a custom header. A JSCallJavaInterface
 * named jsInterface is registered with this activity as its coupon listener. Through that
 * listener, luckyDraw sends the request to the presenter, and the CouponView callback
 * showLuckyDrawResult passes the result to the page's luckydrawCallback. After each load the page
 * is told whether a session id is stored, and pause, resume and destroy are forwarded to the
 * WebView.
 */
package com.garvanex.activity.activity

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.annotation.RequiresApi
import com.garvanex.activity.R
import com.garvanex.activity.mvp.CouponView
import com.garvanex.activity.mvp.MvpActivity
import com.garvanex.activity.mvp.presenter.CouponPresenter
import com.garvanex.activity.net.responce.LuckyDrawResponse
import com.garvanex.activity.utils.JSCallJavaInterface
import com.garvanex.activity.utils.Preference
import kotlinx.android.synthetic.main.activity_webview.*

class WebViewActivity : MvpActivity<CouponPresenter>(), CouponView, JSCallJavaInterface.CouponListener {

    private var url = ""
    // Both values are read through the Preference delegate under these keys and are empty by
    // default; a non-blank sessionId is what the page is told as logged in.
    private var deviceId: String by Preference("device_id", "")
    private var sessionId: String by Preference("session_id", "")
    // Built in onCreate before initWebView runs; only the first loadUrl sends it.
    private lateinit var headerMap: HashMap<String, String>
    override fun getLayout(): Int {
        return R.layout.activity_webview
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The presenter is attached before the WebView is set up, so callbacks from the page have
        // a view to report to.
        mPresenter = CouponPresenter()
        mPresenter?.attachView(this)

        headerMap = HashMap()
        headerMap["GarvanexHeader"] = "Garvanex App"
        // The starting intent must carry a "url" extra, and its host later decides which pages
        // keep the JS interface.
        url = intent.getStringExtra("url")
        initWebView()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        val webSettings = webView.settings
        webSettings.javaScriptEnabled = true
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        webSettings.loadWithOverviewMode = true
        webSettings.useWideViewPort = true
        //设置可以缩放
        webSettings.setSupportZoom(true)
        webSettings.pluginState = WebSettings.PluginState.ON
        // 设置是否缓存
        webSettings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        // 设置缩放控制
        webSettings.builtInZoomControls = false
        // 设置编码格式
        webSettings.defaultTextEncodingName = "UTF-8"
        webSettings.allowUniversalAccessFromFileURLs = false
        webSettings.allowFileAccess = true
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        webView.settings.allowFileAccessFromFileURLs = false
        webView.settings.allowUniversalAccessFromFileURLs = false
        webView.isVerticalScrollBarEnabled = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true)
        }
        val jsCallJavaInterface = JSCallJavaInterface(this)
        jsCallJavaInterface.setCouponListener(this)
        webView.addJavascriptInterface(jsCallJavaInterface, "jsInterface")
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                if (newProgress == 100) {
                    progress_bar.visibility = View.GONE
                    // This runs whenever progress reaches 100. With sessionId "" the page gets
                    // javascript:isLoginCallBack(false), otherwise isLoginCallBack(true).
                    webView.loadUrl("javascript:isLoginCallBack(" + sessionId.isNotBlank() + ")")
                } else {
                    progress_bar.progress = newProgress
                }
                super.onProgressChanged(view, newProgress)
            }
        }
        webView.webViewClient = object : WebViewClient() {
            @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                // Only pages of the site this screen opened keep the JS interface
                if (request?.url?.host == Uri.parse(url).host) {
                    view?.addJavascriptInterface(jsCallJavaInterface, "jsInterface")
                } else {
                    view?.removeJavascriptInterface("jsInterface")
                }
                // The link is loaded in this same view, and returning true stops the WebView from
                // loading it a second time; these loads go without headerMap.
                view?.loadUrl(request?.url.toString())
                return true
            }
        }
        webView.loadUrl(url, headerMap)
    }

    override fun showLuckyDrawResult(data: LuckyDrawResponse) {
        // Posted to the WebView's queue so the script runs on the view's thread; statusCode 1 and
        // prize_id 7 give javascript:luckydrawCallback('1','7').
        webView.post {
            webView.loadUrl("javascript:luckydrawCallback('${data.statusCode}','${data.prize_id}')")
        }
    }

    override fun luckyDraw(customerId: String) {
        // Sends the customer id that came from the page together with the stored device id as the
        // luckyDraw action.
        mPresenter?.luckyDraw(mapOf("action" to "luckyDraw", "customerId" to customerId, "device_id" to deviceId))
    }

    override fun onDestroy() {
        // The view is detached from its parent, stopped, cleared and destroyed, all before
        // super.onDestroy.
        webView.parent?.let {
            (it as ViewGroup).removeView(webView)
        }
        webView.stopLoading()
        webView.settings.javaScriptEnabled = false
        webView.clearHistory()
        webView.removeAllViews()
        webView.destroy()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        webView.onPause()
    }

    override fun onResume() {
        super.onResume()
        webView.onResume()
    }
}
