/*
 * Exercises the article pager under Robolectric against the stub server: opening from a list row
 * or a notification link, paging with wrap-around, related articles and Back, favourites,
 * read-aloud with its notification, font size and sharing. Each test first runs startApp so the
 * config, ad config and article template exist, then inspects the pages through the pager's
 * fragments, each WebView's shadow and the JavaScript interface the page exposes.
 */
package com.garvanex.activity

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.baidu.tts.client.SpeechSynthesizer
import com.garvanex.activity.activity.NewsDetailActivity
import com.garvanex.activity.bean.Post
import com.garvanex.activity.bean.WeakDataHolder
import com.garvanex.activity.fragment.NewsDetailFragment
import com.garvanex.activity.net.RetrofitManager
import com.garvanex.activity.utils.ItemViewModel
import com.garvanex.activity.utils.JSCallJavaInterface
import com.google.android.gms.ads.AdView
import com.umeng.socialize.ShareAction
import com.umeng.socialize.bean.SHARE_MEDIA
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ArticlePageTest : AppTestSupport() {

    private val app get() = RuntimeEnvironment.getApplication()
    private fun idle() = shadowOf(android.os.Looper.getMainLooper()).idle()
    /**
     * The speech engine's single instance; in these tests it records spoken texts, calls and a
     * paused flag.
     */
    private val synth get() = SpeechSynthesizer.getInstance()

    /**
     * Reads the list synchronously with blockingFirst; the tests expect posts[3] to be 1104 and
     * posts[4] to be 1105.
     */
    private fun localPosts(): List<Post> = RetrofitManager.service.getNewList(5, 1).blockingFirst().posts

    /** Taps [post] in [posts] as a list row does, and opens the article page it starts. */
    private fun open(post: Post, posts: List<Post>): ActivityController<NewsDetailActivity> {
        // The row click starts the activity through the application, so the intent is read from
        // the application's shadow and replayed into a real controller.
        ItemViewModel().onItemClick(post, posts)
        return Robolectric.buildActivity(NewsDetailActivity::class.java, shadowOf(app).nextStartedActivity).setup()
    }

    /**
     * The article page opened by a notification's [path] at post [id], created only: off Dalvik,
     * Retrofit calls back on OkHttp's thread, where a shown pager can't add pages, so a test shows
     * the page once the whole answer is handled.
     */
    private fun fromLink(id: String, path: String): ActivityController<NewsDetailActivity> =
        Robolectric.buildActivity(NewsDetailActivity::class.java, Intent(app, NewsDetailActivity::class.java)
            .putExtra("news_id", id).putExtra("news_link", "http://res.newsportal.example$path")).create()

    private val NewsDetailActivity.pager get() = findViewById<ViewPager>(R.id.viewpager)

    /** The pages (fragments) the pager holds, after the looper settled. */
    private fun NewsDetailActivity.pages(): List<NewsDetailFragment> {
        // Idles first so fragment transactions posted by the pager are committed before the
        // manager is read.
        idle()
        return supportFragmentManager.fragments.filterIsInstance<NewsDetailFragment>()
    }

    /**
     * Each page keeps its post as the serializable "Post" argument; its id tells the pages apart.
     */
    private val NewsDetailFragment.postId get() = (arguments!!.getSerializable("Post") as Post).id
    private fun NewsDetailActivity.page(id: Long) = pages().first { it.postId == id }
    private fun NewsDetailActivity.pageIds() = pages().map { it.postId }.toSet()

    private fun NewsDetailFragment.web() = shadowOf(requireView().findViewById<WebView>(R.id.webView))

    /**
     * The list the pager was built from, as kept in WeakDataHolder under key "1".
     */
    @Suppress("UNCHECKED_CAST")
    private fun held() = WeakDataHolder.getInstance().getData("1") as List<Post>

    /** Waits for the related list of [id]'s page and taps its first row; returns the intent it starts. */
    private fun NewsDetailActivity.tapRelated(id: Long): Intent {
        val list = page(id).requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Related rows come from a separate request, so the wait lasts until the RecyclerView has
        // its first child.
        waitFor("related list") { list.childCount > 0 }
        list.getChildAt(0).performClick()
        // The row starts the next article through the application, so its intent is read there
        // rather than from the activity.
        return shadowOf(app).nextStartedActivity
    }

    /**
     * Sends a full down and up pair as a hardware Back would, and returns whether the down event
     * was handled.
     */
    private fun NewsDetailActivity.pressBack() =
        dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)).also {
            dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        }

    private fun iconOf(v: View) = shadowOf((v as ImageView).drawable).createdFromResId

    @Test
    fun articlePageFromList() {
        startApp()
        val posts = localPosts()
        // Marks posts[4] as another client's post, so paging onto it must load its own url instead
        // of the local template.
        posts[4].clientID = "other-site"
        val activity = open(posts[3], posts).get()

        // currentItem modulo the list size gives the list index, since the pager repeats the list
        // for wrap-around; opening posts[3] must land on index 3.
        assertEquals(3, activity.pager.currentItem % posts.size)
        val page = activity.page(1104)
        val web = page.web()
        // Local posts are rendered by the article.html template that the splash run stored in
        // filesDir.
        assertEquals("file:///" + activity.filesDir.absoluteFile + "/article.html", web.lastLoadedUrl)
        val js = web.getJavascriptInterface("jsInterface") as JSCallJavaInterface
        // The body's image src is replaced by a bundled placeholder, and the real address is kept
        // in tempsrc.
        assertEquals("<p>房委會最新數字顯示平均輪候時間為五年。</p><img src=\"file:///android_res/drawable/placeholder.png\" " +
            "tempsrc=\"http://res.newsportal.example/images/p1104-1.jpg\"/>", js.getArticle())
        assertEquals(listOf("公屋輪候時間再縮短", "李美玲", "港聞", "#D0021B", posts[3].url),
            listOf(js.getTitle(), js.getEditor(), js.getCategory(), js.getCategoryColor(), js.getLink()))
        assertEquals(posts[3].thumbnail_images.td_696x0.url, js.getFeatureImage())
        assertTrue(js.getTime().isNotEmpty())
        // latest version and related posts (tag 房屋: 1108, 1111)
        waitFor("latest and related") {
            // The evaluated script (the latest version) and the related section come from separate
            // asynchronous requests, so both are awaited.
            web.lastEvaluatedJavascript != null &&
                page.requireView().findViewById<View>(R.id.ll_related_news).visibility == View.VISIBLE
        }
        assertTrue(web.lastEvaluatedJavascript.startsWith("javascript:updateInfoFromJson("))
        assertTrue(web.lastEvaluatedJavascript.contains("公屋輪候時間再縮短"))
        // Only the other posts sharing the tag are listed, not the open one.
        assertEquals(2, page.requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
        // detail ad for category 5; no WeChat button with the default config
        assertTrue(activity.findViewById<LinearLayout>(R.id.bottomLayout).getChildAt(0) is AdView)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.iv_wechat).visibility)

        // forwards: a post of another site loads its url
        activity.pager.currentItem = activity.pager.currentItem + 1
        // One page forward from index 3 lands on 1105, the other client's post, which loads its
        // url directly.
        assertEquals(posts[4].url, activity.page(1105).web().lastLoadedUrl)
        // backwards past the start wraps to the end of the list
        activity.pager.currentItem = activity.pager.currentItem - 5
        // Five steps back from index 4 goes one before index 0 and wraps to the last post, which
        // is local again and so uses the template.
        assertTrue(activity.page(posts.last().id).web().lastLoadedUrl.endsWith("/article.html"))

        // share: title and link
        activity.findViewById<View>(R.id.iv_share).performClick()
        // The share button starts a chooser; the actual share intent is its EXTRA_INTENT.
        val chooser = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(posts.last().title + "\n\n" + posts.last().url, chooser.getStringExtra(Intent.EXTRA_TEXT))

        // font size: saved and sent to the open pages
        activity.findViewById<View>(R.id.iv_font_size).performClick()
        ShadowDialog.getLatestDialog().findViewById<SeekBar>(R.id.seekBarSpeed).progress = 60
        idle()
        // Progress 60 is stored under textSize and turned into a 130% font size for the open
        // pages.
        assertEquals(60, app.getSharedPreferences("default", Context.MODE_PRIVATE).getInt("textSize", 0))
        // The font change reaches the page as a javascript: url load, so lastLoadedUrl holds it.
        assertEquals("javascript:setFontSize('130%')", activity.page(posts.last().id).web().lastLoadedUrl)
    }

    @Test
    fun articlePageFromNotificationLinkAndBackAfterRelated() {
        startApp()
        val controller = fromLink("1201", "/push/breaking.json")
        val activity = controller.get()
        val progress = activity.findViewById<View>(R.id.progressBar)
        // An adapter being set and the progress bar gone together mark the notification list as
        // fully handled; only then is the activity started, resumed and made visible.
        waitFor("notification list") { activity.pager.adapter != null && progress.visibility == View.GONE }
        controller.start().resume().visible()
        // The held list is now the notification's list, and the page opens at 1201's index, 1.
        assertEquals(listOf(1101L, 1201L, 1102L), held().map { it.id })
        assertEquals(1, activity.pager.currentItem % 3)
        assertEquals(View.GONE, progress.visibility)
        assertTrue(activity.page(1201).web().lastLoadedUrl.endsWith("/article.html"))

        // a related post (tag 經濟: 1202) opens in this page with firstEntry false (singleTop)
        val related = activity.tapRelated(1201)
        assertEquals("1202", related.getStringExtra("news_id"))
        assertFalse(related.getBooleanExtra("firstEntry", true))
        controller.newIntent(related)
        // Delivering the related intent to the same controller leaves the pager holding only the
        // related post.
        assertEquals(setOf(1202L), activity.pageIds())
        // Back returns to the first list at the first post
        assertTrue(activity.pressBack())
        // Back on a nested visit starts the first list again at its first post instead of
        // finishing.
        val back = shadowOf(activity).nextStartedActivity
        assertEquals("1201", back.getStringExtra("news_id"))
        controller.newIntent(back)
        assertEquals(listOf(1101L, 1201L, 1102L), held().map { it.id })
        assertEquals(setOf(1101L, 1201L, 1102L), activity.pageIds())
        assertEquals(1, activity.pager.currentItem % 3)
        val bottom = activity.findViewById<LinearLayout>(R.id.bottomLayout)
        // Coming back must not add a second banner to the bottom bar.
        assertEquals("one banner after a related article and back", 1, (0 until bottom.childCount).count { bottom.getChildAt(it) is AdView })
    }

    @Test
    fun notificationLinkWithoutThePostOrWithoutAListAndAPostWithoutContent() {
        startApp()
        // the list does not hold the post: it opens at the first one
        val other = fromLink("1999", "/push/breaking.json")
        waitFor("notification list") { other.get().pager.adapter != null && other.get().findViewById<View>(R.id.progressBar).visibility == View.GONE }
        assertEquals(0, other.start().resume().visible().get().pager.currentItem % 3)
        // The held list is still replaced by the notification list, even though the post is not in
        // it.
        assertEquals(listOf(1101L, 1201L, 1102L), held().map { it.id })
        // an error answer is a failed load
        val missing = fromLink("1201", "/push/gone.json").get()
        // On the error path only the progress bar hiding is awaited, and the pager must have no
        // adapter.
        waitFor("failed load") { missing.findViewById<View>(R.id.progressBar).visibility == View.GONE }
        assertNull(missing.pager.adapter)

        // With null content the page must give an empty article and read aloud an empty string
        // rather than fail.
        val posts = localPosts().onEach { it.content = null }
        val activity = open(posts[0], posts).get()
        val js = activity.page(posts[0].id).web().getJavascriptInterface("jsInterface") as JSCallJavaInterface
        assertEquals("", js.getArticle())
        synth.spokenTexts.clear()
        activity.findViewById<View>(R.id.iv_speak).performClick()
        assertEquals(listOf(""), synth.spokenTexts)
    }

    @Test
    fun backAfterRelatedArticleReturnsToFirstList() {
        startApp()
        val posts = localPosts()
        val controller = open(posts[3], posts)
        val activity = controller.get()
        val related = activity.tapRelated(1104)
        // The related list of 1104 starts with 1108; after newIntent the pager holds only the
        // related set, 1108 and 1111.
        assertEquals("1108", related.getStringExtra("news_id"))
        controller.newIntent(related)
        assertEquals(setOf(1108L, 1111L), activity.pageIds())
        activity.pressBack()
        controller.newIntent(shadowOf(activity).nextStartedActivity)
        // Back restores the original list in the holder and the pages around posts[3]: 1103, 1104
        // and 1105.
        assertEquals(posts.map { it.id }, held().map { it.id })
        assertEquals(setOf(1103L, 1104L, 1105L), activity.pageIds())
        assertFalse(activity.isFinishing)
        // now on the first list, Back leaves
        activity.pressBack()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun favouriteToggles() {
        startApp()
        val posts = localPosts()
        // Favourites are rows in the greenDAO post table, so the checks load the row by post id.
        val dao = MyApplication.daoSession.postDao
        val activity = open(posts[0], posts).get()
        val star = activity.findViewById<View>(R.id.iv_collect)
        assertEquals(R.mipmap.reader_btn_control_save_active, iconOf(star))
        star.performClick()
        assertEquals(posts[0].title, dao.load(posts[0].id).title)
        assertEquals(R.mipmap.reader_btn_control_save_selected_inactive, iconOf(star))
        // another page shows its own state
        activity.pager.currentItem = activity.pager.currentItem + 1
        // The star is one bottom-bar view shared by all pages, so paging must redraw it for the
        // current post, and paging back shows the saved icon again.
        assertEquals(R.mipmap.reader_btn_control_save_active, iconOf(star))
        activity.pager.currentItem = activity.pager.currentItem - 1
        assertEquals(R.mipmap.reader_btn_control_save_selected_inactive, iconOf(star))

        // a saved post opens as saved, and a tap removes it
        val again = open(posts[0], posts).get()
        val star2 = again.findViewById<View>(R.id.iv_collect)
        // A second opening reads the saved state from the table, not from the earlier activity.
        assertEquals(R.mipmap.reader_btn_control_save_selected_inactive, iconOf(star2))
        star2.performClick()
        assertNull(dao.load(posts[0].id))
        assertEquals(R.mipmap.reader_btn_control_save_active, iconOf(star2))
    }

    @Test
    fun readAloudControls() {
        startApp()
        val posts = localPosts()
        val activity = open(posts[0], posts).get()
        // Read-aloud posts a notification with previous, pause and next actions; its shadow lets
        // the test read them and fire them.
        val nm = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        val controls = activity.findViewById<View>(R.id.layout_speak_control)
        val playPause = activity.findViewById<View>(R.id.iv_pause_or_play)
        synth.spokenTexts.clear()

        activity.findViewById<View>(R.id.iv_speak).performClick()
        assertEquals(listOf("新線今早六時開出首班車，大批市民到場試搭。車程縮短約十五分鐘。"), synth.spokenTexts)
        assertEquals(View.VISIBLE, controls.visibility)
        val shown = nm.allNotifications.single()
        assertEquals(posts[0].title, shown.extras.getCharSequence("android.text").toString())
        assertEquals(listOf("previous", "pause", "next"), shown.actions.map { it.title.toString() })

        // pause with the button, play again from the notification
        playPause.performClick()
        assertTrue(synth.paused)
        assertEquals(R.mipmap.play, iconOf(playPause))
        // actions[1] toggles pause and play; sending its PendingIntent and idling runs the app's
        // handler on the main looper.
        nm.allNotifications.single().actions[1].actionIntent.send()
        idle()
        assertFalse(synth.paused)
        assertEquals(R.mipmap.pause, iconOf(playPause))

        // next and previous from the notification read the neighbouring posts
        nm.allNotifications.single().actions[2].actionIntent.send()
        idle()
        // Next moves the pager one post on and reads that post.
        assertEquals(1, activity.pager.currentItem % posts.size)
        assertEquals("天文台提醒市民留意山洪暴發。", synth.spokenTexts.last())
        assertEquals(posts[1].title, nm.allNotifications.single().extras.getCharSequence("android.text").toString())
        nm.allNotifications.single().actions[0].actionIntent.send()
        idle()
        assertEquals(0, activity.pager.currentItem % posts.size)
        assertEquals(3, synth.spokenTexts.size)
        // Previous went back to post 0, so its text is spoken again as the third entry.
        assertEquals(synth.spokenTexts[0], synth.spokenTexts[2])

        // after a pause and a stop, speaking again plays, so the next toggle pauses
        playPause.performClick()
        activity.findViewById<View>(R.id.iv_stop).performClick()
        activity.findViewById<View>(R.id.iv_speak).performClick()
        // Speaking after a stop must leave the state at playing, so this toggle pauses.
        playPause.performClick()
        assertTrue(synth.paused)

        // Back first stops reading, then leaves
        synth.calls.clear()
        activity.pressBack()
        // The first Back only stops the engine, hides the controls and clears the notification;
        // the activity stays open.
        assertEquals(listOf("stop"), synth.calls)
        assertEquals(View.GONE, controls.visibility)
        assertEquals(0, nm.allNotifications.size)
        assertFalse(activity.isFinishing)
        activity.pressBack()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun weChatShareWhenConfigEnablesIt() {
        // Set before startApp, since the config is fetched during the splash run.
        server.setConfig("WECHAT_SHARE_ENABLE", "1")
        startApp()
        val posts = localPosts()
        val activity = open(posts[0], posts).get()
        val button = activity.findViewById<View>(R.id.iv_wechat)
        assertEquals(View.VISIBLE, button.visibility)
        button.performClick()
        val popup = shadowOf(app).latestPopupWindow
        assertTrue(popup.isShowing)
        ShareAction.last = null
        popup.contentView.findViewById<View>(R.id.tv_wechat_circle).performClick()
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, ShareAction.last.platform)
        assertEquals(listOf(posts[0].url, posts[0].title), ShareAction.last.media.let { listOf(it.url, it.title) })
        assertFalse(popup.isShowing)
    }
}
