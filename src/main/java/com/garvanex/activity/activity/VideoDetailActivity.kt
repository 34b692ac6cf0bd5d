/*
 * Shows one video's detail screen. onCreate reads the video id from the launching intent and asks
 * VideoDetailPresenter to load it; the presenter reports back through getDetailSuccess, which
 * fills the title, description, embedded video WebView and related-posts list. The share icons all
 * act on the stored VideoDetailResponse, so they do nothing until that callback has run. The
 * WebView is paused, resumed and destroyed alongside the activity lifecycle.
 */
package com.garvanex.activity.activity

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView

import androidx.recyclerview.widget.LinearLayoutManager

import com.garvanex.activity.R
import com.garvanex.activity.itemViewBinder.VideoViewBinder
import com.garvanex.activity.mvp.MvpActivity
import com.garvanex.activity.mvp.VideoDetailView
import com.garvanex.activity.mvp.presenter.VideoDetailPresenter
import com.garvanex.activity.net.responce.VideoDetailResponse
import com.garvanex.activity.net.responce.VideoDetailResponse.RelatedPostsBean
import com.garvanex.activity.utils.toast
import com.garvanex.activity.widget.Browser
import com.garvanex.activity.widget.MyWebClient
import com.umeng.socialize.ShareAction
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb

import kotlinx.android.synthetic.main.activity_video_detail.*

import me.drakeet.multitype.MultiTypeAdapter

/**
 * 視頻詳情
 */
class VideoDetailActivity: MvpActivity<VideoDetailPresenter>(), VideoDetailView, View.OnClickListener {

    override fun getLayout() = R.layout.activity_video_detail

    //視頻的id
    private var videoId = -1L
    private lateinit var adapter: MultiTypeAdapter
    /**
     * An empty list is handed to the adapter so the list can be drawn empty before data arrives;
     * getDetailSuccess later swaps in the server's list.
     */
    private var relatedPosts: MutableList<RelatedPostsBean> = ArrayList()
    /**
     * Set only in getDetailSuccess; onClick checks isInitialized before reading it.
     */
    private lateinit var videoDetail: VideoDetailResponse


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPresenter = VideoDetailPresenter()
        mPresenter?.attachView(this)
        videoId = intent.getLongExtra("id", -1)
        mPresenter?.getVideoDetail(videoId)

        initView()
        initWebView(webView)
    }

    private fun initView() {
        adapter = MultiTypeAdapter()
        recyclerView.layoutManager = LinearLayoutManager(this)
        // Each RelatedPostsBean item in the list is drawn by VideoViewBinder.
        adapter.register(RelatedPostsBean::class.java, VideoViewBinder(this))
        adapter.items = relatedPosts
        recyclerView.adapter = adapter

        iv_twitter.setOnClickListener(this)
        iv_facebook.setOnClickListener(this)
        iv_whatsapp.setOnClickListener(this)
        iv_wechat.setOnClickListener(this)
        iv_link.setOnClickListener(this)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView(web: WebView) {
        val webSettings = web.settings
        // 设置支持Javascript
        webSettings.javaScriptEnabled = true
        web.isVerticalScrollBarEnabled = false
        web.webViewClient = Browser()
        web.webChromeClient = MyWebClient(this)

        // setWebContentsDebuggingEnabled exists only from API 19, hence the version check; it is
        // static and applies to every WebView in the process.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true)
        }
    }

    override fun getDetailSuccess(data: VideoDetailResponse) {
        videoDetail = data
        tv_title.text = data.title
        tv_describe.text = data.text_content
        // The video HTML is wrapped in a full-width, zero-margin body so the embedded player fills
        // the WebView without default page padding.
        val strHeadMsg = ("<html><head></head><body style='width: 100%;margin: 0;height:100%;'>"
                + data.video_content + "</body></html>")
        webView.loadData(strHeadMsg, "text/html", "UTF-8")
        // setItems replaces the initial empty list, and notifyDataSetChanged redraws every row
        // because no finer change is tracked.
        adapter.setItems(data.related_posts)
        adapter.notifyDataSetChanged()
    }

    override fun onClick(v: View?) {
        // Nothing to share until the detail has arrived
        if (!::videoDetail.isInitialized) return
        when (v?.id) {
            // WeChat and Facebook build the same UMWeb card from the url, title, thumbnail and
            // description, differing only in the target platform.
            R.id.iv_wechat -> {
                //分享到微信好友
                val web = UMWeb(videoDetail.url)//连接地址
                web.title = videoDetail.title//标题
                web.setThumb( UMImage(this, videoDetail.video_image.url))  //缩略图
                web.description = videoDetail.text_content//描述
                ShareAction(this@VideoDetailActivity)
                        .setPlatform(SHARE_MEDIA.WEIXIN)//传入平台
                        .withMedia(web)
                        .share()
            }
            R.id.iv_facebook -> {
                val web = UMWeb(videoDetail.url)//连接地址
                web.title = videoDetail.title//标题
                web.setThumb( UMImage(this, videoDetail.video_image.url))  //缩略图
                web.description = videoDetail.text_content//描述
                ShareAction(this@VideoDetailActivity)
                        .setPlatform(SHARE_MEDIA.FACEBOOK)//传入平台
                        .withMedia(web)
                        .share()
            }
            R.id.iv_twitter -> {
                val tweetUrl = "http://twitter.com/?status=" + Uri.encode(videoDetail.title + videoDetail.text_content + videoDetail.url)
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(tweetUrl) //设置推特url
                // Opens the tweet URL in whatever app handles it.
                startActivity(intent)
            }
            R.id.iv_whatsapp-> {
                try {
                    val sendIntent = Intent()
                    sendIntent.setAction(Intent.ACTION_SEND)
                    sendIntent.putExtra(Intent.EXTRA_TEXT, videoDetail.title + videoDetail.text_content + videoDetail.url)
                    // Restricting the intent to this package makes startActivity throw
                    // ActivityNotFoundException when the app is absent; the catch below turns that
                    // into a toast.
                    sendIntent.setPackage("com.whatsapp")
                    sendIntent.setType("text/plain")
                    startActivity(sendIntent)
                } catch (e: ActivityNotFoundException) {
                    toast("未安裝WhatsApp")
                }
            }
            R.id.iv_link -> {
                //获取剪贴板管理器：
                val cm = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // 创建普通字符型ClipData
                val mClipData = ClipData.newPlainText("text", videoDetail.url)
                // 将ClipData内容放到系统剪贴板里。
                cm.setPrimaryClip(mClipData)
                // Confirms that only the video url was placed on the clipboard.
                toast("鏈接已經複製到粘貼板")
            }
        }
    }

    override fun onDestroy() {
        // The WebView is detached from its parent before it is stopped and destroyed, and
        // super.onDestroy runs last so the view still exists during this teardown.
        if (webView.parent != null) {
            (webView.parent as ViewGroup).removeView(webView)
        }
        webView.stopLoading()
        //释放资源
        webView.settings.javaScriptEnabled = false
        webView.clearHistory()
        webView.removeAllViews()
        webView.destroy()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Forwarding the pause lets the WebView suspend page activity such as playback while the
        // screen is hidden.
        webView.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Resumes the page work paused in onPause.
        webView.onResume()
    }


}
