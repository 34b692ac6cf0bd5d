/*
 * Drives the favourites screen end to end under Robolectric: it opens CollectActivity through the
 * settings screen's tv_collect click, saves posts with NewsDetailActivity's collect button, and
 * checks that the list follows each change. The same CollectActivity instance is paused and
 * resumed around each change, so the test relies on the list reloading on resume rather than on a
 * fresh launch. Post ids are read from the children the RecyclerView has laid out, mapped back
 * through the MultiTypeAdapter's items after the main looper is idled.
 */
package com.garvanex.activity

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.garvanex.activity.activity.CollectActivity
import com.garvanex.activity.activity.NewsDetailActivity
import com.garvanex.activity.activity.SettingActivity
import com.garvanex.activity.bean.Post
import com.garvanex.activity.bean.WeakDataHolder
import com.garvanex.activity.net.RetrofitManager
import com.garvanex.activity.utils.ItemViewModel
import me.drakeet.multitype.MultiTypeAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FavouritesListTest : AppTestSupport() {

    @Test
    fun favouritesListFromSettings() {
        startApp()  // the config the app's start stores (the article page reads its IMAGE_REGEX)
        val app = RuntimeEnvironment.getApplication()
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        // Clicks the settings row and builds CollectActivity from the intent that click started,
        // so a wrong target intent fails here. The controller is returned so callers can pause and
        // resume it.
        fun openFavourites() = settings.findViewById<View>(R.id.tv_collect).performClick().let {
            Robolectric.buildActivity(CollectActivity::class.java, shadowOf(settings).nextStartedActivity).setup()
        }
        fun CollectActivity.ids(): List<Long> {
            // Idling first lets posted layout and adapter updates run; without it childCount can
            // still reflect the previous data.
            shadowOf(Looper.getMainLooper()).idle()
            val list = findViewById<RecyclerView>(R.id.recyclerView)
            val items = (list.adapter as MultiTypeAdapter).items
            // Only laid-out children count, so a row that is off screen would be missing.
            // getChildAdapterPosition maps each child back to its item, e.g. child 1 at position 1
            // gives the second Post.
            return (0 until list.childCount).map { (items[list.getChildAdapterPosition(list.getChildAt(it))] as Post).id }
        }

        // none saved: the empty view
        val first = openFavourites()
        val empty = first.get()
        assertEquals(View.VISIBLE, empty.findViewById<View>(R.id.emptyView).visibility)
        assertEquals(emptyList<Long>(), empty.ids())
        first.pause()

        // save two posts in the article page
        val posts = RetrofitManager.service.getNewList(5, 1).blockingFirst().posts
        // Acts as a tap on posts[0] in a list, so the article page opens on that post with the
        // whole fetched list. The started intent is then taken from the application shadow.
        ItemViewModel().onItemClick(posts[0], posts)
        val article = Robolectric.buildActivity(NewsDetailActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val pager = article.findViewById<ViewPager>(R.id.viewpager)
        article.findViewById<View>(R.id.iv_collect).performClick()
        // Moving the pager one page on makes the second collect click save the next post, which
        // the later check expects as 1102 after 1101.
        pager.currentItem = pager.currentItem + 1
        article.findViewById<View>(R.id.iv_collect).performClick()
        first.resume()   // the list that was empty shows them, without its empty view
        assertEquals(listOf(1101L, 1102L), empty.ids())
        assertEquals(View.GONE, empty.findViewById<View>(R.id.emptyView).visibility)

        // A second, freshly built CollectActivity must show the same two posts, so the saved state
        // lives beyond the first instance.
        val controller = openFavourites()
        val favourites = controller.get()
        assertEquals(listOf(1101L, 1102L), favourites.ids())
        assertEquals(View.GONE, favourites.findViewById<View>(R.id.emptyView).visibility)

        // a tap opens the article page on that post with the saved list; removing it there shows on return
        favourites.findViewById<RecyclerView>(R.id.recyclerView).getChildAt(1).performClick()
        val opened = shadowOf(app).nextStartedActivity
        assertEquals("1102", opened.getStringExtra("news_id"))
        // The tap also hands the saved list over through WeakDataHolder under key "1"; the cast is
        // unchecked, hence the suppression.
        @Suppress("UNCHECKED_CAST")
        assertEquals(listOf(1101L, 1102L), (WeakDataHolder.getInstance().getData("1") as List<Post>).map { it.id })
        // Pausing before the article page is built and resuming after it mirrors leaving and
        // returning, so the removal must show through the resume path.
        controller.pause()
        val page = Robolectric.buildActivity(NewsDetailActivity::class.java, opened).setup().get()
        page.findViewById<View>(R.id.iv_collect).performClick()
        controller.resume()
        assertEquals(listOf(1101L), favourites.ids())
        // This controller has been resumed twice, once by setup and once after the page closed,
        // and must still hold exactly one decoration.
        assertEquals("one divider after each return", 1, favourites.findViewById<RecyclerView>(R.id.recyclerView).itemDecorationCount)
    }
}
