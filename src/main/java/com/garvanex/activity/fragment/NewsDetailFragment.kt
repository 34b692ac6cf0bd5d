/*
 * Shows one news post in a WebView and lists related posts below it. The post comes in as a
 * serialized argument from newInstance and is read in onAttach. onCreateView then sets up the
 * WebView and asks the presenter for the latest copy of the post and for related posts. A post
 * from another client loads its own URL; otherwise a local article.html is loaded, gets its fields
 * through a JavaScript interface, and later receives the presenter's result as JSON. Font size
 * changes arrive over RxBus, and the WebView follows the fragment's pause, resume and view
 * teardown.
 */
package com.garvanex.activity.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.garvanex.activity.R
import com.garvanex.activity.bean.AppConfig
import com.garvanex.activity.bean.Post
import com.garvanex.activity.bean.MsgEvent
import com.garvanex.activity.itemViewBinder.RelatedNewsViewBinder
import com.garvanex.activity.mvp.BaseFragment
import com.garvanex.activity.mvp.RelatedNewListView
import com.garvanex.activity.mvp.presenter.RelatedNewsListPresenter
import com.garvanex.activity.net.responce.LastestNewsResponse
import com.garvanex.activity.net.responce.RelatedNewsResponse
import com.garvanex.activity.utils.DateUtils
import com.garvanex.activity.utils.JSCallJavaInterface
import com.garvanex.activity.utils.Preference
import com.garvanex.activity.widget.MyWebClient

import io.reactivex.functions.Consumer

import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

import org.json.JSONObject

import RxBus
import registerInBus

class NewsDetailFragment : BaseFragment<RelatedNewsListPresenter>(), RelatedNewListView {
    companion object {
        private const val EX_DATA = "Post"
        /**
         * Stores the post under EX_DATA so that onAttach can read it back; the fragment should be
         * created only through this method, because onAttach force-unwraps the arguments.
         */
        fun newInstance(data: Post): NewsDetailFragment {
            val bundle = Bundle()
            bundle.putSerializable(EX_DATA, data)
            val detailFragment = NewsDetailFragment()
            detailFragment.arguments = bundle
            return detailFragment
        }
    }

    // 缓存
    private var textSize: Int by Preference("textSize", 40)
    /**
     * Supplies the image regex used by translation and MY_CENTER_ID, which decides how initWebView
     * shows the post.
     */
    private var appConfig: AppConfig by Preference("appConfig", AppConfig())

    private lateinit var currentPost: Post
    private lateinit var results: List<Post>
    private lateinit var webView: WebView
    private lateinit var adapter: MultiTypeAdapter
    private lateinit var relatedNewsViewBinder: RelatedNewsViewBinder
    /**
     * Holds the post body after image replacement, and is handed to the JavaScript interface as
     * mData.
     */
    private var newsContent = ""
    /**
     * Backing list for the related-news adapter; it is cleared and refilled on each related-news
     * result.
     */
    private val data = Items()


    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // Runs before onCreateView, so currentPost is set before initWebView and initData read it.
        currentPost = arguments!!.getSerializable(EX_DATA) as Post
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_news_detail, null)
        webView = view.findViewById(R.id.webView)
        if (currentPost != null) {
            initWebView(currentPost)
            initData()
        }
        return view
    }

    private fun initData() {
        // The presenter is created and attached here, in onCreateView, so its callbacks can touch
        // the WebView that has just been found.
        mPresenter = RelatedNewsListPresenter()
        mPresenter!!.attachView(this)
        // 获取文章ID
        val clientPostID = currentPost.clientPostID ?: currentPost.id
        mPresenter!!.getLastestNews(clientPostID, System.currentTimeMillis())
        val tags = currentPost.tags
        // Related news is requested only when the post has tags, and only by its first tag.
        if (tags.isNotEmpty()) {
            val tagName = tags[0]
            mPresenter!!.getRelatedNewsList(tagName, clientPostID)
        }
    }


    private fun translation(content: String): String {
        // 替换图片为本地占位图
        return Regex(appConfig.android.IMAGE_REGEX)
            .replace(content, "$1src=\"file:///android_res/drawable/placeholder.png\" temp$2$4")
    }

    @SuppressLint("SetJavaScriptEnabled", "AddJavascriptInterface")
    private fun initWebView(post: Post) {
        val webSettings = webView.settings
        webSettings.javaScriptEnabled = true
        webSettings.pluginState = WebSettings.PluginState.ON
        webView.isVerticalScrollBarEnabled = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true)
        }
        // Posts from a client other than MY_CENTER_ID load their URL directly; posts with no
        // clientID, or from MY_CENTER_ID, are drawn by the local article template.
        if (post.clientID != null && post.clientID != appConfig.android.MY_CENTER_ID) {
            // 说明不是正文
            webView.webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    // Loads every link inside this same WebView instead of passing it to another
                    // app.
                    view?.loadUrl(url)
                    return true
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    // Resets the surrounding scroll view to the top once each page finishes
                    // loading.
                    val scrollView = requireView().findViewById<NestedScrollView>(R.id.nestedScrollView)
                    if (scrollView != null) {
                        scrollView.scrollY = 0
                    }

                }
            }
            webView.loadUrl(post.url)
        } else {
            if (post.content != null) {
                // 替换正文中的图片
                newsContent = translation(post.content!!)

            }
            // 获取背景图
            val thumbnailImages = post.thumbnail_images

            // Picks the header image by trying td_696x0, then medium, then full, and uses an empty
            // string when none of them has a URL.
            var featureImage: String? = thumbnailImages?.td_696x0?.url
            if (featureImage == null) {
                featureImage = thumbnailImages?.medium?.url
            }
            if (featureImage == null) {
                featureImage = thumbnailImages?.full?.url
            }
            if (featureImage == null) {
                featureImage = ""
            }
            var time = ""
            if (post.date_gmt != null) {
                time = DateUtils.dateToString(DateUtils.stringToDate(post.date_gmt!!))
            }

            // 设置js接口
            val jch = JSCallJavaInterface(activity!!)
            jch.mData = newsContent
            jch.mAuthor = post.author?.name.toString()
            jch.mTime = time
            jch.mTitle = post.title
            jch.mCategory = post.categories.first().title
            jch.mFeatureImage = featureImage
            jch.mLink = post.url
            // The first category's color, or a fixed fallback color when there are no categories
            // or the color is null.
            val color = post.categories.firstOrNull()?.color ?: "#3800B8"
            jch.mCategoryColor = color
            webView.addJavascriptInterface(jch, "jsInterface")
            webView.webChromeClient = MyWebClient(activity as AppCompatActivity)
            webView.webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    // Calls init first and then applies the stored size plus 70, the same offset
                    // used by the RxBus handler.
                    view!!.loadUrl("javascript:init()")
                    view.loadUrl("javascript:setFontSize('" + (textSize + 70) + "%')")
                }

                override fun shouldOverrideUrlLoading(
                    view: WebView,
                    request: WebResourceRequest
                ): Boolean {
                    // 仅本地正文页面可访问js接口
                    if ("file".equals(request.url.scheme, ignoreCase = true)) {
                        view.addJavascriptInterface(jch, "jsInterface")
                    } else {
                        view.removeJavascriptInterface("jsInterface")
                    }
                    return false
                }
            }
            // Loads article.html from the app's internal files directory; the onPageFinished above
            // then fills it in.
            webView.loadUrl("file:///" + webView.context.filesDir.absoluteFile + "/article.html")
        }

        val disposable = RxBus.observe<MsgEvent<Int>>()
            .subscribe(Consumer { msgEvent ->
                if (msgEvent != null) {
                    // Only type 3 events change the size; their data is the new text size and is
                    // offset by 70, just like the initial load.
                    if (msgEvent.type == 3) {
                        val fontSize = msgEvent.data + 70
                        webView.loadUrl("javascript:setFontSize('$fontSize%')")
                    }
                }
            })
        // Hands the subscription to registerInBus together with this fragment.
        disposable.registerInBus(this@NewsDetailFragment)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops loading and turns off JavaScript before destroy, because the WebView cannot be
        // used once destroy has run.
        webView.stopLoading()
        webView.settings.javaScriptEnabled = false
        webView.clearHistory()
        webView.removeAllViews()
        webView.destroy()
    }

    override fun onFragmentPause() {
        super.onFragmentPause()

        webView.onPause()
    }

    override fun onFragmentResume() {
        super.onFragmentResume()
        webView.onResume()
        // Switches the WebView to a hardware layer each time the fragment becomes visible again.
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
    }

    /**
     * 更新正文信息
     */
    private fun updateHtmlTopInfo(post: Post?) {
        // LinkedHashMap keeps the keys in the order they are added, so the JSON fields come out in
        // that order.
        val map: MutableMap<String, String> = LinkedHashMap()

        if (post?.title != null) {
            map["title"] = post.title
        }

        post?.categories?.let {
            if (it.firstOrNull() != null) {
                // Category name and color come from the first category; the color falls back to
                // the same default used in initWebView.
                map["category"] = post.categories?.firstOrNull()!!.title
                map["categoryBackColorStr"] = post.categories?.firstOrNull()?.color ?: "#3800B8"
            }

        }

        post?.author?.let {
            if (it.name != null) {
                map["author"] = post.author?.name.toString()
            }
        }

        post?.let {
            if (post.date_gmt != null) {
                map["date"] = DateUtils.dateToString(DateUtils.stringToDate(post.date_gmt!!))
            }
        }

        if (post?.content != null) {
            // The body gets the same image replacement as the first render.
            map["content"] = translation(post.content!!)
        }

        val json = JSONObject(map).toString()

        // 以转义后的字符串字面量传入，避免内容中的引号破坏脚本
        webView.evaluateJavascript("javascript:updateInfoFromJson(${JSONObject.quote(json)})") { }

    }

    override fun setLastestNewsData(data: LastestNewsResponse) {
        // A missing results value leaves the page as it was first drawn; otherwise it is refreshed
        // in place without reloading.
        val results = data.results
        if (results != null) {
            updateHtmlTopInfo(results)
        }
    }

    override fun getLastestNewsError(data: String) {

    }

    override fun setRelatedNewsListData(data: RelatedNewsResponse) {
        results = data.results
        adapter = MultiTypeAdapter()
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            LinearLayoutManager(activity)
        // A vertical divider decoration is added to the related-news list on each call.
        requireView().findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(
            DividerItemDecoration(
                activity,
                DividerItemDecoration.VERTICAL
            )
        )
        relatedNewsViewBinder = RelatedNewsViewBinder()
        // The related-news section becomes visible only when there is at least one result;
        // otherwise it keeps its layout default.
        if (results.isNotEmpty()) {
            val layout = requireView().findViewById<LinearLayout>(R.id.ll_related_news)
            layout.visibility = View.VISIBLE
            relatedNewsViewBinder.setData(results)
        }
        this.data.clear()
        this.data.addAll(results)
        // Post items are drawn by relatedNewsViewBinder, which also got the whole result list
        // through setData.
        adapter.register(Post::class.java, relatedNewsViewBinder)
        adapter.items = this.data
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }

    override fun getRelatedNewsListError(data: String) {
    }


    override fun getLayoutRes(): Int {
        return R.layout.fragment_news_detail
    }
}
