/*
 * Drives the home screen's news lists under Robolectric against the stub server. It finds
 * fragments inside MainActivity and its TodayFragment, waits for adapter item counts, and checks
 * row contents, binder choices, paging, pull to refresh, ad insertion and scroll behaviour.
 * Helpers find a fragment's rv RecyclerView, scroll a position into view before reading its
 * holder, and name each row by its binder class without the ViewBinder suffix. Several tests
 * change the server (page size, categories, ad config) or the newsportal.server system property
 * before or during a run, to steer what the app fetches.
 */
package com.garvanex.activity

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.garvanex.activity.activity.NewsDetailActivity
import com.garvanex.activity.activity.VideoDetailActivity
import com.garvanex.activity.activity.WebViewActivity
import com.garvanex.activity.bean.AdBean
import com.garvanex.activity.bean.Post
import com.garvanex.activity.bean.WeakDataHolder
import com.garvanex.activity.fragment.JetsoFragment
import com.garvanex.activity.fragment.NewsFragment
import com.garvanex.activity.fragment.RecommendFragment
import com.garvanex.activity.fragment.TodayFragment
import com.garvanex.activity.fragment.VideoFragment
import com.garvanex.activity.net.RetrofitManager
import com.garvanex.activity.utils.AdUtils
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.material.tabs.TabLayout
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.net.ServerSocket
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ListsTest : AppTestSupport() {

    /**
     * Shadow of the application, used to read the activities the app starts.
     */
    private val app get() = shadowOf(RuntimeEnvironment.getApplication())

    /** The app's start: SplashActivity syncs categories and ad config, then MainActivity. */
    private fun home(): MainActivity = Robolectric.buildActivity(MainActivity::class.java, startApp()).setup().get()

    /**
     * Searches both the activity's fragments and the child fragments of its single TodayFragment,
     * because the news tabs live inside it. A fragment only counts once its view exists and pick
     * accepts it.
     */
    private inline fun <reified F : Fragment> MainActivity.page(crossinline pick: (F) -> Boolean = { true }): F {
        var found: F? = null
        waitFor(F::class.java.simpleName) {
            val today = supportFragmentManager.fragments.filterIsInstance<TodayFragment>().single()
            found = (supportFragmentManager.fragments + today.childFragmentManager.fragments)
                .filterIsInstance<F>().firstOrNull { it.view != null && pick(it) }
            found != null
        }
        return found!!
    }

    /**
     * Selecting the tab makes its fragment create a view. The match is by the categoryId argument,
     * e.g. tab 1 is expected to hold category 5.
     */
    private fun MainActivity.newsTab(index: Int, categoryId: Long): NewsFragment {
        findViewById<TabLayout>(R.id.tabLayout).getTabAt(index)!!.select()
        return page { it.requireArguments().getLong("categoryId") == categoryId }
    }

    private fun rv(f: Fragment) = f.requireView().findViewById<RecyclerView>(R.id.rv)

    private fun rows(f: Fragment, count: Int): List<Any?> {
        // The adapter can still be null before the first load, hence the safe casts.
        waitFor("$count rows in $f") { (rv(f).adapter as MultiTypeAdapter?)?.items?.size == count }
        return (rv(f).adapter as MultiTypeAdapter).items
    }

    private fun row(f: Fragment, position: Int): View {
        // Scrolling first and idling the main looper gets the row laid out, so its holder exists;
        // a position that is never laid out fails the !!.
        rv(f).scrollToPosition(position)
        shadowOf(Looper.getMainLooper()).idle()
        return rv(f).findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun binders(f: Fragment): List<String> {
        val adapter = rv(f).adapter as MultiTypeAdapter
        return adapter.items.indices.map {
            // The binder comes from the adapter's type pool by view type, so this shows the class
            // linker's choice for each item, e.g. NewsLargeViewBinder becomes NewsLarge.
            adapter.typePool.getItemViewBinder(adapter.getItemViewType(it)).javaClass.simpleName.removeSuffix("ViewBinder")
        }
    }

    private fun ids(rows: List<Any?>) = rows.filterIsInstance<Post>().map { it.id }

    /** What SwipeRefreshLayout calls at the end of a pull (its spinner animation does not run here). */
    private fun pullToRefresh(f: Fragment) {
        val layout = f.requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)
        // Depends on SwipeRefreshLayout keeping a private field named mListener; if it is renamed,
        // getDeclaredField throws NoSuchFieldException.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    /** A scroll that ends at the bottom of the list (from one row above it, if it is there already). */
    private fun bottomHit(f: Fragment) {
        // The one-pixel step up makes the next scroll a real movement even when the list already
        // sits at the bottom, so a scroll callback still fires.
        rv(f).scrollBy(0, -1)
        rv(f).scrollBy(0, 100000)
    }

    private fun drag(view: View, fromY: Float, toY: Float) {
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100f, fromY, 0))
        // Ten moves 20 ms apart split the drag evenly, e.g. from 400 to 100 each move goes 30
        // pixels.
        for (i in 1..10) view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 100f, fromY + (toY - fromY) * i / 10, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, 100f, toY, 0))
        // 500 ms of idling lets main-looper work started by the gesture run before the caller
        // checks the result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
    }

    @Test
    fun homeListsShowPostsWeatherVideosAdsAndOpenAPost() {
        val main = home()
        val recommend = main.page<RecommendFragment>()
        // 9 rows on the recommend list: the weather card at 0, the video row at 2 and seven posts,
        // as the id list below confirms.
        rows(recommend, 9)
        waitFor("weather and video row") {
            val weather = row(recommend, 0).findViewById<TextView>(R.id.tv_place).text.toString()
            val videos = (row(recommend, 2) as RecyclerView).adapter!!.itemCount
            weather == "香港天文台" && videos == 4
        }
        assertTrue(row(recommend, 0).findViewById<TextView>(R.id.tv_temperature).text.contains("27"))
        assertEquals(listOf(1101L, 1102L, 1201L, 1301L, 1104L, 1401L, 1107L), ids(rows(recommend, 9)))

        val world = main.page<NewsFragment> { it.requireArguments().getLong("categoryId") == 6L }
        assertNull("a tab not shown yet loads nothing", rv(world).adapter)
        val local = main.newsTab(1, 5)
        // 11 rows: the ten posts 1101 to 1110 plus one AdBean at position 3.
        val rows = rows(local, 11)
        assertEquals((1101L..1110L).toList(), ids(rows))
        assertTrue(rows[3] is AdBean)
        assertEquals(AdSize.BANNER, ((row(local, 3) as LinearLayout).getChildAt(0) as AdView).adSize)

        // Emptying the queue first means the next started activity is the one the row click
        // caused.
        app.clearNextStartedActivities()
        row(local, 0).performClick()
        val opened = app.nextStartedActivity
        assertEquals(NewsDetailActivity::class.java.name, opened.component!!.className)
        assertEquals("1101", opened.getStringExtra("news_id"))
        // The article page is handed the whole list under key "1"; ids() drops the ad before
        // comparing.
        assertEquals((1101L..1110L).toList(), ids(WeakDataHolder.getInstance().getData("1") as List<Any?>))
    }

    @Test
    fun pagingStopsAtLastPageAndPullToRefreshStartsOver() {
        val local = home().newsTab(1, 5)
        rows(local, 11)
        // Reaching the bottom loads page 2, which here adds one post, 1111, for 12 rows.
        rv(local).scrollBy(0, 100000)
        assertEquals((1101L..1111L).toList(), ids(rows(local, 12)))

        // a pull on the list reloads page 1, and paging starts again from page 2
        rv(local).scrollToPosition(0)
        // The refresh replaces the list with page 1 again, back to 11 rows.
        pullToRefresh(local)
        assertEquals((1101L..1110L).toList(), ids(rows(local, 11)))
        rv(local).scrollBy(0, 100000)
        rows(local, 12)

        // pages = 2: at the bottom of page 2 nothing more is asked for (a request would fail now)
        server.removeCategory(5)
        rv(local).scrollBy(0, 100000)
        // 25 rounds of idling with 20 ms sleeps give any request the scroll made time to answer
        // and post its result.
        repeat(25) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        assertNull(ShadowToast.getTextOfLatestToast())
        assertEquals(12, rows(local, 12).size)
    }

    @Test
    fun aPageIsAskedForOnceWhileOnItsWayAndAgainAfterItFailed() {
        // Page size 3 cuts page 1 to three posts: recommend gets 5 rows (weather, video row, three
        // posts) and the local list 4 (three posts and an ad).
        server.setPageSize(3)
        val main = home()
        val recommend = main.page<RecommendFragment>()
        rows(recommend, 5)
        waitFor("video row") { runCatching { (row(recommend, 2) as RecyclerView).adapter!!.itemCount == 3 }.getOrDefault(false) }
        // A port that was free and is closed again, so requests to it fail to connect.
        val noServer = "http://127.0.0.1:" + ServerSocket(0).use { it.localPort }
        // Points the property at the closed port so load-more fails, restores the server, then
        // hits the bottom three times before the page can arrive. Exactly pageOne + 3 rows with
        // both pages' ids in order shows the failed page was asked for again, and only once while
        // on its way.
        fun check(list: Fragment, pageOne: Int, twoPages: List<Long>) {
            ShadowToast.reset()
            System.setProperty("newsportal.server", noServer)
            bottomHit(list)
            waitFor("load-more failure") { ShadowToast.getTextOfLatestToast() == "加载失败" }
            System.setProperty("newsportal.server", server.url())
            repeat(3) { bottomHit(list) }   // all before the page arrives
            rows(list, pageOne + 3)
            // Idling again after the rows arrive gives a duplicate request time to add rows, which
            // the next check would catch.
            repeat(25) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
            assertEquals(twoPages, ids(rows(list, pageOne + 3)))
        }
        check(recommend, 5, listOf(1101L, 1102L, 1201L, 1301L, 1104L, 1401L))
        val local = main.newsTab(1, 5)
        rows(local, 4)
        check(local, 4, (1101L..1106L).toList())
    }

    @Test
    fun listsTakeAnswersWithoutPostsOrWithoutCategories() {
        val main = home()
        val recommend = main.page<RecommendFragment>()
        rows(recommend, 9)
        val local = main.newsTab(1, 5)
        rows(local, 11)
        // Fetches page 1 directly and clears the second post's categories, to feed refreshList an
        // answer the server would not give.
        val uncategorised = { id: Long -> RetrofitManager.service.getNewList(id, 1).blockingFirst().apply { posts[1].categories = emptyList() } }
        recommend.refreshList(uncategorised(2))
        local.refreshList(uncategorised(5))
        // The uncategorised post falls back to NewsSmall: index 3 in recommend (after weather,
        // first post and video row) and index 1 in the local list.
        assertEquals("NewsSmall", binders(recommend)[3])
        assertEquals("NewsSmall", binders(local)[1])
        // no posts: the weather card and the video row
        recommend.refreshList(uncategorised(2).apply { posts.clear() })
        // With no posts the video row moves up to position 1, right after the weather card.
        waitFor("video row") { runCatching { (row(recommend, 1) as RecyclerView).adapter!!.itemCount == 4 }.getOrDefault(false) }
        assertEquals(listOf("Weather", "HorizontalPosts"), binders(recommend))
    }

    @Test
    fun rowLayoutsFollowTheClassLinkers() {
        val main = home()
        val recommend = main.page<RecommendFragment>()
        rows(recommend, 9)
        assertEquals(listOf("Weather", "NewsFirst", "HorizontalPosts", "NewsSmall", "NewsSmall", "NewsLarge", "NewsSmall", "NewsSmall", "NewsSmall"),
            binders(recommend))
        val local = main.newsTab(1, 5)
        rows(local, 11)
        assertEquals(listOf("NewsFirst", "NewsSmall", "NewsSmall", "Ad", "NewsLarge", "NewsSmall", "NewsSmall", "NewsSmall", "NewsLarge", "NewsSmall", "NewsSmall"),
            binders(local))
        main.findViewById<View>(R.id.tv_tab_jetso).performClick()
        val jetso = main.page<JetsoFragment>()
        rows(jetso, 2)
        assertEquals(listOf("JetsoLarge", "JestoNormal"), binders(jetso))
        main.findViewById<View>(R.id.tv_tab_video).performClick()
        val video = main.page<VideoFragment>()
        rows(video, 4)
        assertEquals(listOf("VideoBanner", "VideoLarge", "VideoNormal", "VideoNormal"), binders(video))
    }

    @Test
    fun tapOpensTheScreenOfThePostsCategory() {
        val main = home()
        val recommend = main.page<RecommendFragment>()
        rows(recommend, 9)
        // The row is rebound when the videos arrive, so until the next layout it has no holder.
        waitFor("video row") { runCatching { (row(recommend, 2) as RecyclerView).adapter!!.itemCount == 4 }.getOrDefault(false) }
        // Clearing the queue makes the next started activity the one from the tap on the first
        // video of the horizontal row, expected as id 1601.
        app.clearNextStartedActivities()
        (row(recommend, 2) as RecyclerView).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        var opened = app.nextStartedActivity
        assertEquals(VideoDetailActivity::class.java.name, opened.component!!.className)
        assertEquals(1601L, opened.getLongExtra("id", -1))

        main.findViewById<View>(R.id.tv_tab_jetso).performClick()
        val jetso = main.page<JetsoFragment>()
        rows(jetso, 2)
        row(jetso, 1).performClick()
        opened = app.nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, opened.component!!.className)
        assertEquals("http://www.newsportal.example/jetso/coffee", opened.getStringExtra("url"))

        main.findViewById<View>(R.id.tv_tab_video).performClick()
        val video = main.page<VideoFragment>()
        rows(video, 4)
        row(video, 2).performClick()
        opened = app.nextStartedActivity
        assertEquals(VideoDetailActivity::class.java.name, opened.component!!.className)
        assertEquals(1603L, opened.getLongExtra("id", -1))
    }

    @Test
    fun adsGoToConfiguredPositionsWithConfiguredSizesInConfiguredCategoriesOnly() {
        // Ads go to categories 6 and 5 at positions 1 and 3. Sizes pair with positions in order,
        // so 320x50 gives BANNER at 1 and 300x250 gives MEDIUM_RECTANGLE at 3.
        server.setAdConfig("INSERT_AD_CAT", "6,5")
        server.setAdConfig("INSERT_AD_POSITION", "1,3")
        server.setAdConfig("INSERT_AD_SIZE", "320x50,300x250")
        val main = home()
        val local = main.newsTab(1, 5)
        // 12 rows: the ten posts plus two ads.
        val rows = rows(local, 12)
        assertEquals(listOf(1, 3), rows.indices.filter { rows[it] is AdBean })
        assertEquals(AdSize.BANNER, ((row(local, 1) as LinearLayout).getChildAt(0) as AdView).adSize)
        assertEquals(AdSize.MEDIUM_RECTANGLE, ((row(local, 3) as LinearLayout).getChildAt(0) as AdView).adSize)
        // category 7 is not configured, nor is the recommend list (2)
        assertEquals(0, rows(main.newsTab(3, 7), 3).count { it is AdBean })
        assertEquals(0, rows(main.page<RecommendFragment>(), 9).count { it is AdBean })
        // list ads switched off: none
        MyApplication.adConfig.AD.BANNER_AD_LIST_ENABLE = "0"
        val items = Items(listOf("a", "b", "c"))
        AdUtils.insertAdToList(5, items)
        assertEquals(3, items.size)
    }

    @Test
    fun bottomBarHidesWhenListScrollsUpAndShowsWhenItScrollsDown() {
        val main = home()
        val recommend = main.page<RecommendFragment>()
        rows(recommend, 9)
        val bar = main.findViewById<View>(R.id.bottom_bar)
        // Moving the finger from 400 to 100 scrolls the list up and must push the bar down
        // (positive translationY); the reverse drag brings it back to 0.
        drag(rv(recommend), 400f, 100f)
        assertTrue(bar.translationY > 0f)
        drag(rv(recommend), 100f, 400f)
        assertEquals(0f, bar.translationY)

        // the video row scrolls by itself every VIDEO_ROW_INTERVAL (3 s)
        val videos = row(recommend, 2) as RecyclerView
        waitFor("video row") { videos.adapter!!.itemCount == 4 }
        assertEquals(0, videos.computeHorizontalScrollOffset())
        // Idling 3.5 s on the looper clock passes one interval; the offset leaving 0 shows the row
        // moved on its own.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500))
        assertTrue(videos.computeHorizontalScrollOffset() > 0)
    }
}
