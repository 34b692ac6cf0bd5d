/*
 * Exercises WebViewActivity and the JavaScript bridge it registers under the name "jsInterface".
 * It also covers the screens the bridge opens: the ad screen, the album pager, the album grid and
 * the photo viewer. The page's JavaScript callbacks are read from `lastLoadedUrl`, because the
 * activity answers the page by loading `javascript:` URLs. `draw` blanks that URL first and then
 * waits, so one draw's callback cannot be mistaken for the next. Static state in
 * `MyApplication.adConfig` and `ShareAction.last` is reset after each test, so a test's ad config
 * or last share does not reach the next test.
 */
package com.garvanex.activity

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.garvanex.activity.activity.AdActivity
import com.garvanex.activity.activity.AlbumActivity
import com.garvanex.activity.activity.AlbumPhotoViewActivity
import com.garvanex.activity.activity.CouponListActivity
import com.garvanex.activity.activity.LoginActivity
import com.garvanex.activity.activity.PhotoViewerActivity
import com.garvanex.activity.activity.RegisterActivity
import com.garvanex.activity.activity.WebViewActivity
import com.garvanex.activity.bean.AdConfig
import com.garvanex.activity.net.RetrofitManager
import com.garvanex.activity.utils.JSCallJavaInterface
import com.umeng.socialize.ShareAction
import com.umeng.socialize.bean.SHARE_MEDIA
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class WebPageTest : AppTestSupport() {

    /**
     * Three album entries, so the pager can be opened at index 1 and paged to either side.
     */
    private val albumJson = """[{"describe":"一","imgUrl":"http://res.example/a1.jpg"},
        {"describe":"二","imgUrl":"http://res.example/a2.jpg"},{"describe":"三","imgUrl":"http://res.example/a3.jpg"}]"""

    @After
    fun clearStatics() {
        MyApplication.adConfig = AdConfig()
        ShareAction.last = null
    }

    /**
     * The default URL is on the site's own host, which the link test shows is the case where the
     * bridge is attached.
     */
    private fun web(url: String = "http://www.newsportal.example/game"): ActivityController<WebViewActivity> =
        Robolectric.buildActivity(WebViewActivity::class.java, Intent().putExtra("url", url)).setup()

    private fun WebViewActivity.page(): WebView = findViewById(R.id.webView)
    /**
     * The cast throws if the interface was removed, as happens after navigating to another host.
     */
    private fun WebViewActivity.js() = shadowOf(page()).getJavascriptInterface("jsInterface") as JSCallJavaInterface
    private fun WebViewActivity.lastJs() = shadowOf(page()).lastLoadedUrl

    /** The page's lucky draw for [customerId]: the callback the app hands back to the page. */
    private fun WebViewActivity.draw(customerId: String): String {
        // Loading about:blank clears the last URL, so the wait below can only match the callback
        // of this draw.
        page().loadUrl("about:blank")
        js().luckydraw(customerId)
        waitFor("luckydrawCallback") { lastJs().startsWith("javascript:luckydrawCallback") }
        return lastJs()
    }

    @Test
    fun adOpensWebPageWhoseJsReachesDrawAlbumAndViewer() {
        // The ad config is fetched blocking and stored statically before AdActivity is built,
        // because the ad screen reads it from there.
        MyApplication.adConfig = RetrofitManager.service.getAdConfig("http://res.example/adConfig.json").blockingFirst()
        val ad = Robolectric.buildActivity(AdActivity::class.java).setup().get()
        ad.findViewById<ImageView>(R.id.iv_ad).performClick()
        val open = shadowOf(ad).nextStartedActivity
        assertTrue(ad.isFinishing)
        assertEquals("http://www.newsportal.example/promo", open.getStringExtra("url"))

        // commit() writes synchronously, so the session id is stored before the WebView page is
        // created and reports a logged-in user.
        MyApplication.instance.getSharedPreferences("default", 0).edit().putString("session_id", "S1").commit()
        val page = Robolectric.buildActivity(WebViewActivity::class.java, open).setup().get()
        assertEquals("http://www.newsportal.example/promo", page.lastJs())
        assertEquals("Garvanex App", shadowOf(page.page()).lastAdditionalHttpHeaders["GarvanexHeader"])
        // Reaching 100% progress makes the activity tell the page the login state through
        // isLoginCallBack, here true because of session S1.
        shadowOf(page.page()).webChromeClient.onProgressChanged(page.page(), 100)
        assertEquals("javascript:isLoginCallBack(true)", page.lastJs())

        // The callback's arguments are the server status code, then the prize id.
        assertEquals("javascript:luckydrawCallback('100','21')", page.draw("c1001"))   // the data's first draw wins prize 21

        // The arguments are the album JSON, title, date, the starting index 1 and the album link,
        // which later screens reuse.
        page.js().gotoAlbum(albumJson, "相集", "2025-06-01", 1, "http://www.newsportal.example/album")
        val pager = Robolectric.buildActivity(AlbumPhotoViewActivity::class.java, shadowOf(page).nextStartedActivity).setup()
        assertEquals("二", pager.get().findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals(1, pager.get().findViewById<ViewPager>(R.id.vp).currentItem)
        pager.get().findViewById<ViewPager>(R.id.vp).currentItem = 0   // paging shows that image's description
        assertEquals("一", pager.get().findViewById<TextView>(R.id.tv_title).text.toString())

        pager.get().findViewById<ImageView>(R.id.iv_album).performClick()
        val album = Robolectric.buildActivity(AlbumActivity::class.java, shadowOf(pager.get()).nextStartedActivity).setup().get()
        val grid = album.findViewById<RecyclerView>(R.id.rv_album)
        assertEquals(3, (grid.layoutManager as GridLayoutManager).spanCount)
        assertEquals(3, grid.adapter!!.itemCount)
        // The picture button passes the album link on as the "link" extra.
        album.findViewById<ImageView>(R.id.iv_picture).performClick()
        assertEquals("http://www.newsportal.example/album", shadowOf(album).nextStartedActivity.getStringExtra("link"))
        album.findViewById<ImageView>(R.id.iv_share).performClick()
        // The share starts a chooser whose EXTRA_INTENT holds the send intent, and its text is the
        // title, a blank line, then the link.
        val share = shadowOf(album).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("相集\n\nhttp://www.newsportal.example/album", share.getStringExtra(Intent.EXTRA_TEXT))
        grid.measure(0, 0); grid.layout(0, 0, 1080, 1920)
        grid.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<ImageView>(R.id.photo).performClick()
        // The grid's tap targets the pager, and delivering it with newIntent to the open pager
        // checks that the pager switches to image 2 rather than opening a second pager.
        pager.newIntent(shadowOf(album).nextStartedActivity)   // singleTask: the open pager gets it
        assertEquals("三", pager.get().findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals(2, pager.get().findViewById<ViewPager>(R.id.vp).currentItem)

        // The viewer opens on the given index, 2 of the three URLs.
        page.js().openImage(arrayOf("http://res.example/p1.jpg", "http://res.example/p2.jpg", "http://res.example/p3.jpg"), 2)
        val viewer = Robolectric.buildActivity(PhotoViewerActivity::class.java, shadowOf(page).nextStartedActivity).setup().get()
        val photos = viewer.findViewById<ViewPager>(R.id.viewpager)
        assertEquals(3, photos.adapter!!.count)
        assertEquals(2, photos.currentItem)
    }

    @Test
    fun loggedOutPageAndDrawsWithoutPrize() {
        val page = web().get()
        // No session id is stored here, so the page is told false.
        shadowOf(page.page()).webChromeClient.onProgressChanged(page.page(), 100)
        assertEquals("javascript:isLoginCallBack(false)", page.lastJs())

        // a failed draw: the server's status code, no prize
        assertEquals("javascript:luckydrawCallback('109','0')", page.draw("nobody@example.com"))
        assertEquals("請先登入", ShadowToast.getTextOfLatestToast())

        // The first draw for c1002 is consumed, so the second returns success code 100 with prize
        // 0.
        page.draw("c1002")   // 1st draw wins, 2nd does not
        assertEquals("javascript:luckydrawCallback('100','0')", page.draw("c1002"))
    }

    @Test
    fun linksToOtherSitesOpenWithoutTheJsInterface() {
        val page = web().get()
        // Feeds a main-frame GET with a user gesture to the WebView client, as if the user had
        // tapped a link to the URL.
        fun follow(url: String) = shadowOf(page.page()).webViewClient.shouldOverrideUrlLoading(page.page(), object : WebResourceRequest {
            override fun getUrl() = Uri.parse(url)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        })
        follow("http://elsewhere.example/page")
        assertEquals("http://elsewhere.example/page", page.lastJs())
        // Another host's page loads with the bridge removed, so its scripts cannot call into the
        // app.
        assertNull(shadowOf(page.page()).getJavascriptInterface("jsInterface"))
        follow("http://www.newsportal.example/coupons")
        assertEquals("http://www.newsportal.example/coupons", page.lastJs())
        // Returning to the site's host attaches the bridge again.
        assertTrue(shadowOf(page.page()).getJavascriptInterface("jsInterface") is JSCallJavaInterface)
    }

    @Test
    fun pageLinksOpenScreensAndClose() {
        for ((call, screen) in listOf<Pair<(JSCallJavaInterface) -> Unit, Class<*>>>(
            { j: JSCallJavaInterface -> j.gotoCouponsList() } to CouponListActivity::class.java,
            { j: JSCallJavaInterface -> j.regpage() } to RegisterActivity::class.java,
            { j: JSCallJavaInterface -> j.loginpage() } to LoginActivity::class.java)) {
            // A fresh page for each call, because each call finishes the page it ran on.
            val page = web().get()
            call(page.js())
            val next = shadowOf(page).nextStartedActivity
            assertEquals(screen.name, next.component!!.className)
            // Register and login are told they came from the game page, and the coupon list is
            // not.
            assertEquals(screen != CouponListActivity::class.java, next.getBooleanExtra("isFromGame", false))
            assertTrue(page.isFinishing)
        }
    }

    @Test
    fun shareTypesOneToFive() {
        val page = web().get()
        val js = page.js()
        // The `&` in the link checks that the Twitter status is encoded so the whole link survives
        // as a single query parameter.
        val link = "http://www.newsportal.example/p?a=1&b=2"
        js.sharePost(link, "標題", "http://res.example/t.jpg", 1)
        assertEquals(SHARE_MEDIA.FACEBOOK, ShareAction.last.platform)
        assertEquals(link, ShareAction.last.media.url)
        assertEquals("標題", ShareAction.last.media.title)
        js.sharePost(link, "標題", "http://res.example/t.jpg", 3)
        assertEquals(SHARE_MEDIA.WEIXIN, ShareAction.last.platform)

        // Twitter, WhatsApp and copy ignore the thumbnail, so an empty one is passed.
        js.sharePost(link, "標題", "", 2)
        val twitter = shadowOf(page).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, twitter.action)
        // The format here is the title, a blank line, then the link, unlike the concatenation on
        // the video page.
        assertEquals("標題\n\n$link", twitter.data!!.getQueryParameter("status"))

        js.sharePost(link, "標題", "", 4)
        val whatsapp = shadowOf(page).nextStartedActivity
        assertEquals("com.whatsapp", whatsapp.`package`)
        assertEquals("標題\n$link", whatsapp.getStringExtra(Intent.EXTRA_TEXT))
        // Activity checks were off for the send above, so WhatsApp did not need to be installed.
        // With the checks on and no WhatsApp registered, the next send falls back to the toast.
        shadowOf(MyApplication.instance).checkActivities(true)   // WhatsApp not installed
        js.sharePost(link, "標題", "", 4)
        assertEquals("未安裝WhatsApp", ShadowToast.getTextOfLatestToast())

        js.sharePost(link, "標題", "", 5)
        val clip = (page.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals(link, clip.getItemAt(0).text.toString())
        assertEquals("鏈接已經複製到粘貼板", ShadowToast.getTextOfLatestToast())

        ShareAction.last = null
        // Type 6 is outside 1–5, so it neither shares nor starts anything.
        js.sharePost(link, "標題", "", 6)
        assertNull(ShareAction.last)
        assertNull(shadowOf(page).nextStartedActivity)
    }

    @Test
    fun adCloseOpensNothing() {
        MyApplication.adConfig = RetrofitManager.service.getAdConfig("http://res.example/adConfig.json").blockingFirst()
        val ad = Robolectric.buildActivity(AdActivity::class.java).setup().get()
        // Waiting for the picture means close is tapped on a fully shown ad.
        waitFor("the ad picture from the stub server") { ad.findViewById<ImageView>(R.id.iv_ad).drawable != null }
        ad.findViewById<ImageView>(R.id.iv_close).performClick()
        assertTrue(ad.isFinishing)
        // Closing only finishes the ad, unlike tapping the ad itself.
        assertNull(shadowOf(ad).nextStartedActivity)
    }
}
