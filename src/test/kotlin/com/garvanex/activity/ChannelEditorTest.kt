/*
 * Drives the channel editor end to end under Robolectric. openEditor launches MainActivity, clicks
 * the add icon and keeps the editor fragment's RecyclerView in list, which every later helper
 * reads, so each test must call it first. Taps, long presses and drags are sent as raw
 * MotionEvents, and the main looper is idled after each so layout and drop handling run. Each test
 * then checks the adapter's rows, the TabLayout titles, the page behind each tab and the rows in
 * the category DAO, and closeHome destroys the activity after it.
 */
package com.garvanex.activity

import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garvanex.activity.bean.Category
import com.garvanex.activity.fragment.OrderCategoryFragment
import com.garvanex.activity.fragment.RecommendFragment
import com.garvanex.activity.fragment.TodayFragment
import com.google.android.material.tabs.TabLayout
import me.drakeet.multitype.MultiTypeAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ChannelEditorTest : AppTestSupport() {
    private lateinit var home: ActivityController<MainActivity>
    private lateinit var list: RecyclerView

    /** Starts the app from SplashActivity and opens the editor with the + on the category tabs. */
    private fun openEditor() {
        // MainActivity is launched with the intent that startApp returns, and setup carries it
        // through create, start and resume.
        home = Robolectric.buildActivity(MainActivity::class.java, startApp()).setup()
        home.get().findViewById<View>(R.id.iv_add).performClick()
        idle()
        // single throws unless exactly one OrderCategoryFragment is attached, so the editor must
        // be open exactly once.
        list = home.get().supportFragmentManager.fragments.single { it is OrderCategoryFragment }
            .requireView().findViewById(R.id.recyclerView)
    }

    @After
    fun closeHome() {
        // A test that fails before openEditor leaves home unset, and touching an unset lateinit
        // would throw.
        if (::home.isInitialized) home.destroy()
    }

    /** Runs the main looper a frame on, so layout passes run too. */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17))

    /**
     * Looks up the adapter position of the first Category with this title. If the title is
     * missing, the index is -1, and an off-screen row has no view holder; either way the !! fails.
     */
    private fun item(title: String) = list.findViewHolderForAdapterPosition(
        (list.adapter as MultiTypeAdapter).items.indexOfFirst { it is Category && it.title == title })!!.itemView

    /** The editor's rows: category names, a title row as "|". */
    private fun rows() = (list.adapter as MultiTypeAdapter).items.map { (it as? Category)?.title ?: "|" }

    private fun tabLayout() = home.get().findViewById<TabLayout>(R.id.tabLayout)

    /**
     * Tab titles in display order.
     */
    private fun tabs() = tabLayout().let { t -> (0 until t.tabCount).map { t.getTabAt(it)!!.text.toString() } }

    /** The category whose page each tab shows. */
    private fun pages(): List<Long> {
        // There must be exactly one TodayFragment, whose child fragments are the tab pages.
        val today = home.get().supportFragmentManager.fragments.single { it is TodayFragment }
        return (0 until tabLayout().tabCount).map { i ->
            tabLayout().getTabAt(i)!!.select()
            idle()
            // The page counted is the one child that is both resumed and user-visible, so exactly
            // one must match after the idle.
            val page = today.childFragmentManager.fragments.single { it.isResumed && it.userVisibleHint }
            // A RecommendFragment page is reported as category 2 and is not read from its
            // arguments; every other page must carry a "categoryId" argument.
            if (page is RecommendFragment) 2L else page.requireArguments().getLong("categoryId")
        }
    }

    /**
     * Stored categories keyed by title; if two rows share a title, the later one wins.
     */
    private fun stored() = MyApplication.daoSession.categoryDao.loadAll().associateBy { it.title }

    private fun touch(v: View, action: Int, x: Float = 1f, y: Float = 1f) {
        // The event uses down time 0 and meta state 0, and x and y are in the receiving view's own
        // coordinates.
        v.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0))
    }

    /** A finger's tap: it clicks only a clickable view. */
    private fun tap(title: String) {
        val name = item(title).findViewById<TextView>(R.id.tvCategoryName)
        // The event goes through dispatchTouchEvent, not performClick, so a row whose name view is
        // not clickable ignores the tap, as the fixed first channel does below.
        touch(name, MotionEvent.ACTION_DOWN)
        touch(name, MotionEvent.ACTION_UP)
        idle()
    }

    /** Long press on [from], drag it over [to] (a little up and left of its middle) and let go. */
    private fun drag(from: String, to: String) {
        val source = item(from)
        val target = item(to)
        // The list must see the DOWN at the source's centre before the long press, so the drag
        // starts from that point.
        touch(list, MotionEvent.ACTION_DOWN, source.left + source.width / 2f, source.top + source.height / 2f)
        source.performLongClick()
        idle()
        // These are lambdas because rows shift as the drag swaps them, so the target's position is
        // read again on every move.
        val x = { target.left + target.width / 4f }
        val y = { target.top + target.height / 4f }
        // Three moves with a frame between each let the list react to each move before the
        // release.
        repeat(3) { touch(list, MotionEvent.ACTION_MOVE, x(), y()); idle() }
        touch(list, MotionEvent.ACTION_UP, x(), y())
        // 500 ms lets the drop animations run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        list.draw(Canvas())  // a frame as a device draws it, which ends the drop animation
    }

    /**
     * Returns which of these five rows show a close icon; it is used to check that the edit state
     * shows icons and that the first channel never gets one.
     */
    private fun closeIcons() = listOf("推薦", "港聞", "國際", "娛樂", "科技")
        .filter { item(it).findViewById<View>(R.id.iv_close).visibility == View.VISIBLE }

    /**
     * Adapter position 0 is the title row that holds the edit button.
     */
    private fun titleButton() = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tv_edit)

    @Test
    fun tapsHideAndShowDragReordersAndTabsFollow() {
        openEditor()
        // Each "|" is a title row: channels before the second one are shown, channels after it are
        // hidden.
        assertEquals(listOf("|", "推薦", "港聞", "國際", "娛樂", "|", "科技"), rows())
        // Tapping a shown channel moves it to the top of the hidden section, stores isShow false
        // and removes its tab.
        tap("港聞")
        assertEquals(listOf("|", "推薦", "國際", "娛樂", "|", "港聞", "科技"), rows())
        assertEquals(false, stored()["港聞"]!!.isShow)
        assertEquals(listOf("推薦", "國際", "娛樂"), tabs())
        // Tapping a hidden channel appends it to the end of the shown section and adds its tab at
        // the end.
        tap("科技")
        assertEquals(listOf("|", "推薦", "國際", "娛樂", "科技", "|", "港聞"), rows())
        assertEquals(listOf("推薦", "國際", "娛樂", "科技"), tabs())
        drag("科技", "國際")  // the first long press enters the edit state; its redraw ends that drag
        drag("科技", "國際")
        assertEquals(listOf("|", "推薦", "科技", "國際", "娛樂", "|", "港聞"), rows())
        assertEquals(listOf("推薦", "科技", "國際", "娛樂"), tabs())
        // Tabs map to categories 2, 8, 6 and 7 in their new order, so the pages follow the
        // reorder, not just the titles.
        assertEquals(listOf(2L, 8L, 6L, 7L), pages())
        val db = stored()
        // Stored positions equal adapter indices: the shown channels sit at 1 to 4, and the hidden
        // one sits at 6 because index 5 is the second title row.
        assertEquals(listOf(1, 2, 3, 4, 6), listOf("推薦", "科技", "國際", "娛樂", "港聞").map { db[it]!!.position })
        assertEquals(listOf(true, false), listOf(db["科技"]!!.isShow, db["港聞"]!!.isShow))
        // Running startApp again leaves the stored shown and hidden flags as the user set them.
        startApp()  // a restart keeps the user's shown and hidden channels
        assertEquals(listOf(true, false), stored().let { listOf(it["科技"]!!.isShow, it["港聞"]!!.isShow) })
    }

    @Test
    fun fixedCategoryStaysShownEditStateTogglesAndDragStaysInShownSection() {
        openEditor()
        val start = listOf("|", "推薦", "港聞", "國際", "娛樂", "|", "科技")
        // Tapping the fixed first channel changes nothing, because its name view is not clickable.
        tap("推薦")
        assertEquals(start, rows())
        assertEquals("编辑", titleButton().text.toString())
        assertEquals(emptyList<String>(), closeIcons())
        // A long press enters the edit state: the button text changes and every row but the first
        // shows a close icon.
        item("港聞").performLongClick()
        idle()
        assertEquals("完成", titleButton().text.toString())
        assertEquals(listOf("港聞", "國際", "娛樂"), closeIcons())
        // Neither drag may move a row across the second title row, from shown to hidden or from
        // hidden to shown.
        drag("娛樂", "科技")
        drag("科技", "國際")
        // nor onto the title (let go at once: held above the list, the helper keeps trying to scroll it)
        val first = item("推薦")
        val title = list.findViewHolderForAdapterPosition(0)!!.itemView
        touch(list, MotionEvent.ACTION_DOWN, first.left + first.width / 2f, first.top + first.height / 2f)
        first.performLongClick()
        idle()
        repeat(2) { touch(list, MotionEvent.ACTION_MOVE, title.left + title.width / 4f, title.top + title.height / 4f) }
        touch(list, MotionEvent.ACTION_UP, title.left + title.width / 4f, title.top + title.height / 4f)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        list.draw(Canvas())
        assertEquals(start, rows())
        // Every stored position is still 7, so no refused drag wrote to the database.
        assertEquals("nothing saved", setOf(7), stored().values.map { it.position }.toSet())
        // Clicking the title button leaves the edit state, the close icons go, and the tabs are
        // unchanged.
        titleButton().performClick()
        idle()
        assertEquals("编辑", titleButton().text.toString())
        assertEquals(emptyList<String>(), closeIcons())
        assertEquals(listOf("推薦", "港聞", "國際", "娛樂"), tabs())
    }
}
