/*
 * Drives VideoDetailActivity under Robolectric, starting it with a Long "id" extra. The tests
 * check the loaded title, description, player HTML and related list. They then follow a related
 * item to a new detail page and exercise each share button. `open` only builds the activity, and
 * `loaded` also waits until the title text is filled, so tests that expect a failed load use
 * `open`. The share tests reset `ShareAction.last` before clicking, so a share left over from an
 * earlier click cannot satisfy an assertion.
 */
package com.garvanex.activity

import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.garvanex.activity.activity.VideoDetailActivity
import com.umeng.socialize.ShareAction
import com.umeng.socialize.bean.SHARE_MEDIA
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class VideoDetailTest : AppTestSupport() {

    /**
     * setup() runs the activity through create, start and resume, but the detail arrives later, so
     * the returned page may still show an empty title.
     */
    private fun open(id: Long): VideoDetailActivity =
        Robolectric.buildActivity(VideoDetailActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity::class.java).putExtra("id", id)).setup().get()

    /**
     * The wait ends only once tv_title is non-empty, so an id whose detail never loads would keep
     * this waiting.
     */
    private fun loaded(id: Long): VideoDetailActivity = open(id).also { page ->
        waitFor("video detail") { page.findViewById<TextView>(R.id.tv_title).text.isNotEmpty() }
    }

    @Test
    fun videoPageShowsDetailAndOpensRelatedVideo() {
        val page = loaded(1601)
        assertEquals("航拍維港夜景", page.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals("從高空看維港兩岸燈光。", page.findViewById<TextView>(R.id.tv_describe).text.toString())
        // lastLoadData is the HTML most recently passed to the WebView's loadData, so this checks
        // that the player markup embeds video 1601's file URL.
        val html = shadowOf(page.findViewById<WebView>(R.id.webView)).lastLoadData.data
        assertTrue(html, html.contains("http://res.example/video/1601.mp4"))

        val related = page.findViewById<RecyclerView>(R.id.recyclerView)
        // Robolectric does not lay out the list by itself, and without explicit bounds
        // findViewHolderForAdapterPosition returns null.
        related.measure(0, 0); related.layout(0, 0, 1000, 2000)
        assertEquals(2, related.adapter!!.itemCount)
        val second = related.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("離島單車遊", second.findViewById<TextView>(R.id.tv_title).text.toString())
        second.performClick()
        // nextStartedActivity removes the intent from the queue, and the old page finishing means
        // related videos replace the current page instead of stacking.
        val next = shadowOf(page).nextStartedActivity
        assertEquals(VideoDetailActivity::class.java.name, next.component!!.className)
        assertTrue(page.isFinishing)
        // the next page reads the id it was given
        assertEquals("離島單車遊", loaded(next.getLongExtra("id", -1)).findViewById<TextView>(R.id.tv_title).text.toString())
    }

    @Test
    fun unknownVideoLeavesPageEmptyAndLogsError() {
        ShadowLog.clear()
        // open rather than loaded, because the title of this id never fills in.
        val page = open(1101) // a post without a video
        // The failure is logged under the tag "throwable", and waiting for that log ensures the
        // request has finished before the empty views are checked.
        waitFor("logged error") { ShadowLog.getLogsForTag("throwable").isNotEmpty() }
        assertEquals("", page.findViewById<TextView>(R.id.tv_title).text.toString())
        // The adapter is attached even when nothing loads, so the `!!` holds and the count is 0.
        assertEquals(0, page.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
        // without a detail the share buttons do nothing
        ShareAction.last = null
        for (button in listOf(R.id.iv_wechat, R.id.iv_facebook, R.id.iv_twitter, R.id.iv_whatsapp, R.id.iv_link)) {
            page.findViewById<View>(button).performClick()
        }
        assertEquals(null, ShareAction.last)
        // No share and no started activity show that every button checks for a loaded detail
        // first.
        assertEquals(null, shadowOf(page).nextStartedActivity)
    }

    @Test
    fun shareButtons() {
        val page = loaded(1602)
        // Shares use the post's archive page for id 1602, not the video file URL.
        val url = "http://www.newsportal.example/archives/1602"
        for ((button, platform) in listOf(R.id.iv_wechat to SHARE_MEDIA.WEIXIN, R.id.iv_facebook to SHARE_MEDIA.FACEBOOK)) {
            ShareAction.last = null
            page.findViewById<TextView>(button).performClick()
            val share = ShareAction.last!!
            assertEquals(platform, share.platform)
            assertEquals(url, share.media.url)
            assertEquals("街頭小食巡禮", share.media.title)
            assertEquals("魚蛋、雞蛋仔與格仔餅。", share.media.description)
            assertEquals("http://res.newsportal.example/images/v1602.jpg", share.media.thumb.url)
        }

        page.findViewById<TextView>(R.id.iv_twitter).performClick()
        val tweet = shadowOf(page).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, tweet.action)
        // The status is the title, description and page URL joined with no separators, then
        // URI-encoded as a whole.
        assertEquals("http://twitter.com/?status=" + Uri.encode("街頭小食巡禮魚蛋、雞蛋仔與格仔餅。$url"), tweet.dataString)

        // WhatsApp missing: a toast; installed: the text goes to it
        shadowOf(page.application).checkActivities(true)
        page.findViewById<TextView>(R.id.iv_whatsapp).performClick()
        assertEquals("未安裝WhatsApp", ShadowToast.getTextOfLatestToast())
        val whatsapp = ComponentName("com.whatsapp", "com.whatsapp.ContactPicker")
        shadowOf(page.packageManager).addActivityIfNotPresent(whatsapp)
        // A ContactPicker that accepts ACTION_SEND with text/plain makes the send intent
        // resolvable, so the second click starts it.
        shadowOf(page.packageManager).addIntentFilterForActivity(whatsapp,
            IntentFilter(Intent.ACTION_SEND).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataType("text/plain") })
        page.findViewById<TextView>(R.id.iv_whatsapp).performClick()
        val send = shadowOf(page).nextStartedActivity
        assertEquals("com.whatsapp", send.`package`)
        assertEquals("街頭小食巡禮魚蛋、雞蛋仔與格仔餅。$url", send.getStringExtra(Intent.EXTRA_TEXT))

        page.findViewById<TextView>(R.id.iv_link).performClick()
        // The link button puts the page URL as the first item of the primary clip.
        val clip = (page.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals(url, clip.getItemAt(0).text.toString())
        assertEquals("鏈接已經複製到粘貼板", ShadowToast.getTextOfLatestToast())
    }
}
