/*
 * Shows a privacy policy HTML page from the app's internal files directory inside a WebView.
 * onCreate calls initWebView. That method first configures the WebView: zoom, wide viewport, cache
 * mode, local file access and font size. Only after that does it load the file URL built from
 * filesDir.
 */
package com.garvanex.activity.activity

import android.os.Build
import android.os.Bundle
import android.webkit.WebSettings
import android.webkit.WebView

import com.garvanex.activity.R
import com.garvanex.activity.mvp.BaseActivity
import kotlinx.android.synthetic.main.activity_webview.*

class PrivacyActivity : BaseActivity() {
    override fun getLayout(): Int = R.layout.activity_webview

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initWebView()
    }

    //初始化控件
    private fun initWebView() {
        val webSettings = webView.settings
        webSettings.run {
            //允许JS自动打开窗口
            javaScriptCanOpenWindowsAutomatically = true
            //支持viewport的大视图模式
            setUseWideViewPort(true)
            //和setUseWideViewPort(true)一起解决网页自适应问题
            setLoadWithOverviewMode(true)
            //是否可任意比例缩放
            setSupportZoom(true)

            // The cached copy is used whenever one exists, even if it has expired. The network is
            // used only when nothing is cached.
            setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK)

            setBuiltInZoomControls(false)
            //UTF-8编码
            defaultTextEncodingName = "UTF-8"
            allowUniversalAccessFromFileURLs = true
            // 是否可访问本地文件
            allowFileAccess = true
            // 是否允许file URL中的脚本访问其他本地文件
            allowFileAccessFromFileURLs = true
            //允许webview从任何源加载内容，允许跨域访问
            allowUniversalAccessFromFileURLs = true
            //字体大小
            defaultFontSize = 30
        }
        //隐藏垂直滚动条
        webView.isVerticalScrollBarEnabled = false
        //开启调试模式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // This flag is static, so it applies to every WebView in the process. The version
            // check skips it on releases that lack the method.
            WebView.setWebContentsDebuggingEnabled(true)
        }
        // This is the absolute path of the internal files directory. privacy.html must already
        // exist there, or the WebView shows its own load error page.
        val filePath = filesDir.absoluteFile
        // 加载APP内部files目录下的隐私政策页面
        webView.loadUrl("file:///$filePath/privacy.html")
    }
}
