/*
 * Bridges JavaScript in a web page to native code: getters hand the page article data that host
 * code puts in the public fields, and the other @JavascriptInterface methods open screens, share a
 * post or pass a lucky draw to a listener. Only annotated methods are visible to the page, and the
 * WebView calls them on a background thread. setCouponListener is native-only and must run before
 * the page calls luckydraw.
 */
package com.garvanex.activity.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.JavascriptInterface

import com.google.gson.Gson
import com.garvanex.activity.activity.PhotoViewerActivity
import com.garvanex.activity.activity.AlbumPhotoViewActivity
import com.garvanex.activity.activity.CouponListActivity
import com.garvanex.activity.activity.LoginActivity
import com.garvanex.activity.activity.RegisterActivity
import com.garvanex.activity.bean.GroupImages
import com.umeng.socialize.ShareAction
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb

class JSCallJavaInterface(context: Activity) {
    private val mContext: Activity = context
    /**
     * Every field starts empty, so a getter read before the host fills it returns an empty string,
     * never null.
     */
    var mData: String = ""
    var mTitle: String = ""
    var mAuthor: String = ""
    var mTime: String = ""
    var mCategory: String = ""
    var mFeatureImage: String = ""
    var mLink: String = ""
    var mCategoryColor: String = ""

    @JavascriptInterface
    fun getEditor(): String {
        return mAuthor
    }

    @JavascriptInterface
    fun getArticle(): String {
        return mData
    }

    @JavascriptInterface
    fun getTitle(): String {
        return mTitle
    }

    @JavascriptInterface
    fun getTime(): String {
        return mTime
    }

    @JavascriptInterface
    fun getCategory(): String {
        return mCategory
    }

    @JavascriptInterface
    fun getFeatureImage(): String {
        return mFeatureImage
    }

    @JavascriptInterface
    fun getCategoryColor(): String {
        return mCategoryColor
    }

    @JavascriptInterface
    fun getLink(): String {
        return mLink
    }

    @JavascriptInterface
    fun openImage(img: Array<String>, index: Int) {
        Intent(mContext, PhotoViewerActivity::class.java).apply {
            putExtra("position", index)
            putExtra("data", img)
            mContext.startActivity(this)
        }
    }

    @JavascriptInterface
    fun gotoAlbum(imgs: String, title: String, time: String, position: Int, link: String) {
        val gson = Gson()
        // imgs must be a JSON array of GroupImages objects, and Gson throws on malformed input;
        // the list is copied into an ArrayList because putParcelableArrayListExtra accepts only
        // that type.
        val images: List<GroupImages> = gson.fromJson(imgs, Array<GroupImages>::class.java).toList()
        Intent(mContext, AlbumPhotoViewActivity::class.java).apply {
            putParcelableArrayListExtra("imgs", ArrayList<GroupImages>(images))
            putExtra("title", title)
            putExtra("time", time)
            putExtra("position", position)
            putExtra("link", link)
            mContext.startActivity(this)
        }
    }

    @JavascriptInterface
    fun gotoCouponsList() {
        Intent(mContext, CouponListActivity::class.java).apply {
            mContext.startActivity(this)
            // Finishing the host activity after starting the next screen takes the web page off
            // the back stack.
            mContext.finish()
        }
    }

    @JavascriptInterface
    fun regpage() {
        Intent(mContext, RegisterActivity::class.java).apply {
            putExtra("isFromGame", true)
            mContext.startActivity(this)
            mContext.finish()
        }
    }

    @JavascriptInterface
    fun loginpage() {
        Intent(mContext, LoginActivity::class.java).apply {
            putExtra("isFromGame", true)
            mContext.startActivity(this)
            mContext.finish()
        }
    }

    @JavascriptInterface
    fun luckydraw(customerId: String) {
        // mlistener is lateinit, so this throws UninitializedPropertyAccessException if
        // setCouponListener has not run yet.
        mlistener.luckyDraw(customerId)
    }

    @JavascriptInterface
    fun sharePost(link: String, title: String, thumb: String, type: Int) {
        // type picks the channel: 1 and 3 share a link card to Facebook and WEIXIN, 2 opens a
        // Twitter status URL, 4 sends text to WhatsApp, 5 copies the link; any other value does
        // nothing.
        when (type) {
            1 -> {
                val web = UMWeb(link)
                web.title = title
                web.setThumb(UMImage(mContext, thumb))
                ShareAction(mContext)
                    .setPlatform(SHARE_MEDIA.FACEBOOK)
                    .withMedia(web)
                    .share()
            }
            2 -> {
                val intent = Intent(Intent.ACTION_VIEW)
                // For title A and link L the status is A\n\nL, encoded as A%0A%0AL so the line
                // breaks survive in the query.
                intent.data = Uri.parse("http://twitter.com/?status=" + Uri.encode("$title\n\n$link"))
                mContext.startActivity(intent)
            }
            3 -> {
                val web = UMWeb(link)
                web.title = title
                web.setThumb(UMImage(mContext, thumb))
                ShareAction(mContext)
                    .setPlatform(SHARE_MEDIA.WEIXIN)
                    .withMedia(web)
                    .share()
            }
            4 -> {
                try {
                    val intent = Intent()
                    intent.action = Intent.ACTION_SEND
                    intent.putExtra(Intent.EXTRA_TEXT, title + "\n" + link)
                    // setPackage limits the send to WhatsApp; when it is missing startActivity
                    // throws ActivityNotFoundException, caught below to show a toast instead.
                    intent.setPackage("com.whatsapp")
                    intent.type = "text/plain"
                    mContext.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    mContext.toast("未安裝WhatsApp")
                }
            }
            5 -> {
                val clipboard =
                    mContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // Only the link is copied, not the title.
                val clip: ClipData = ClipData.newPlainText("text", link)
                clipboard.setPrimaryClip(clip)
                mContext.toast("鏈接已經複製到粘貼板")
            }
        }
    }

    private lateinit var mlistener: CouponListener

    interface CouponListener {
        fun luckyDraw(customerId: String)
    }

    fun setCouponListener(listener: CouponListener) {
        mlistener = listener
    }
}
