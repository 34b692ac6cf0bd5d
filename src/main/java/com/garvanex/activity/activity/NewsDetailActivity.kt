/*
 * Shows a swipeable pager of news posts and opens it at the post whose id matches the "news_id"
 * extra. The list either comes from WeakDataHolder under key "1" or is fetched from the
 * "news_link" extra. getData must set showPosts and mPosition before initView wires the pager,
 * favourites, font dialog, sharing and text-to-speech controls, since every handler reads the
 * current post through mPosition. Speech runs through the NonBlockSynthesizer singleton and is
 * mirrored by an ongoing media notification. That notification's previous, pause and next buttons
 * broadcast actions that NotificationReceiver turns back into the TtsControler calls onPrevious,
 * onPauseOrPlay and onNext.
 */
package com.garvanex.activity.activity

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.SeekBar

import androidx.appcompat.app.AlertDialog
import androidx.core.app.NotificationCompat
import androidx.viewpager.widget.ViewPager

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.google.firebase.analytics.FirebaseAnalytics
import com.garvanex.activity.MyApplication
import com.garvanex.activity.R
import com.garvanex.activity.TTS.NonBlockSynthesizer
import com.garvanex.activity.TTS.NotificationReceiver
import com.garvanex.activity.TTS.NotificationReceiver.TtsControler
import com.garvanex.activity.adapter.NewsDetailAdapter
import com.garvanex.activity.bean.AppConfig
import com.garvanex.activity.bean.MsgEvent
import com.garvanex.activity.bean.Post
import com.garvanex.activity.bean.WeakDataHolder
import com.garvanex.activity.mvp.BaseActivity
import com.garvanex.activity.net.RetrofitManager
import com.garvanex.activity.net.responce.NewsResponse
import com.garvanex.activity.utils.AdUtils
import com.garvanex.activity.utils.Preference
import com.umeng.socialize.ShareAction
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb

import kotlinx.android.synthetic.main.activity_news_detail.*
import kotlinx.android.synthetic.main.popup_wechat_share.view.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import RxBus

class NewsDetailActivity : BaseActivity(), TtsControler {

    /**
     * Persisted through the Preference delegate, default 40; the font dialog writes it and
     * broadcasts each change over RxBus.
     */
    internal var textSize by Preference("textSize", 40)

    /**
     * Read once in onCreate: only a WECHAT_SHARE_ENABLE value of "1" shows the WeChat share
     * button.
     */
    private var appConfig  by Preference("appConfig", AppConfig())
    private var speed by Preference("speed", 5)
    private var pitch by Preference("pitch", 5)
    private var sex by Preference("sex", 1)

    /**
     * Snapshot of the id and list from a launch with firstEntry true, so that onKeyDown can
     * relaunch back to that original list later.
     */
    private lateinit var firstNewsId: String
    private lateinit var firstPosts: List<Post>
    private var isCollection = false
    /**
     * Index into showPosts, always reduced to 0 until size - 1, unlike the pager position, which
     * carries a large offset.
     */
    private var mPosition: Int = 0
    private lateinit var showPosts: List<Post>
    private lateinit var newsDetailAdapter: NewsDetailAdapter
    /**
     * Kept as a field so the Glide callback in createNotification can add the bitmap and re-post;
     * null until the first createNotification.
     */
    private var notificationBuilder: NotificationCompat.Builder? = null
    private var notificationManager: NotificationManager? = null
    /**
     * One fixed id, so each notify replaces the earlier reading notification instead of stacking a
     * new one.
     */
    private val NOTIFICATION_ID = 2080
    private lateinit var notificationReceiver: NotificationReceiver
    /**
     * Mirrors whether the synthesizer is speaking; it picks the pause or play icon both on screen
     * and in the notification.
     */
    private var isPlay = true
    /**
     * Taken from the intent extra, default true; false means this screen was opened from inside
     * another detail screen.
     */
    private var firstEntry = true//是否第一次进入新闻详情

    override fun getLayout(): Int {
        return R.layout.activity_news_detail
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These action strings must match the Intents built in createNotification, or the
        // notification buttons reach no handler.
        val intentFilter = IntentFilter().apply {
            addAction("previous")
            addAction("next")
            addAction("onPauseOrPlay")
        }
        notificationReceiver = NotificationReceiver().apply {
            setTtsControler(this@NewsDetailActivity)//设置notification上的tts控制监听器
        }
        // Must stay paired with unregisterReceiver in onDestroy.
        registerReceiver(notificationReceiver,intentFilter)

        if (appConfig.common.WECHAT_SHARE_ENABLE == "1"){
            iv_wechat.visibility=View.VISIBLE
        }else{
            iv_wechat.visibility=View.GONE
        }
        getData()
    }

    private fun getData() {
        // Matched later against post.id.toString(), so the extra must hold the id in the same
        // string form.
        val id = intent.getStringExtra("news_id")

        val newsLink = intent.getStringExtra("news_link")
        firstEntry = intent.getBooleanExtra("firstEntry",true)
        // Here the caller must already have stored the list under key "1" in WeakDataHolder.
        if (newsLink == "" || newsLink == null) {//从别的界面跳转
            showPosts = WeakDataHolder.getInstance().getData("1") as List<Post>
            if (firstEntry){
                firstPosts = showPosts
                firstNewsId = id
            }
            // If no id matches, mPosition keeps its earlier value (0 on first load); if several
            // match, the last one wins.
            for ((index, post) in showPosts.withIndex()) {
                if (post.id.toString() == id) {
                    mPosition = index
                }
            }
            initView()
        } else {//按链接从网络加载新闻列表
            progressBar.visibility = View.VISIBLE
            val notificationListCall = RetrofitManager.service.getNotificationList(newsLink)
            notificationListCall.enqueue(object : Callback<NewsResponse> {
                // On failure only the spinner is hidden; initView is not called, so the pager and
                // buttons stay unset.
                override fun onFailure(call: Call<NewsResponse>, t: Throwable) {
                    progressBar.visibility = View.GONE
                }

                // An error status or a list without posts is handled as a failed load. The list is
                // shown at the post whose id matches (at the first one if none does); the stored
                // list lets later screens in this flow reuse it.
                override fun onResponse(call: Call<NewsResponse>, response: Response<NewsResponse>) {
                    val postList = response.body()?.posts
                    if (postList.isNullOrEmpty()) return onFailure(call, Throwable(response.message()))
                    mPosition = 0
                    showPosts = postList
                    WeakDataHolder.getInstance().saveData("1", showPosts)
                    if (firstEntry) {
                        firstPosts = showPosts
                        firstNewsId = id
                    }
                    postList.withIndex().forEach { (index, post) ->
                        if (post.id.toString() == id) {
                            mPosition = index
                        }
                    }
                    initView()
                    progressBar.visibility = View.GONE
                }
            })
        }
    }

    /**
     * Wires every view handler; it assumes showPosts is set and mPosition is a valid index.
     */
    private fun initView() {
        val postDao = MyApplication.daoSession.postDao
        // The favourite state comes from postDao: a stored row under this post's id means it is
        // already saved.
        val load = postDao.load(showPosts[mPosition].id)
        if (load!=null) {
            isCollection = true
            iv_collect.setImageResource(R.mipmap.reader_btn_control_save_selected_inactive)
        } else {
            isCollection = false
            iv_collect.setImageResource(R.mipmap.reader_btn_control_save_active)
        }
        newsDetailAdapter = NewsDetailAdapter(showPosts,supportFragmentManager)
        viewpager.adapter = newsDetailAdapter
        // The offset is a multiple of the list size, so onPageSelected's position % size maps back
        // to the same post. With 5 posts and mPosition 2, the item is 5002, and 5002 % 5 = 2.
        viewpager.currentItem = mPosition + 1000*showPosts.size
        addNewsDetailEvent(showPosts[mPosition].categories.first().id.toString(), showPosts[mPosition].title)

        // The ad slot is chosen by the first category id, parsed as an Int.
        AdUtils.showNewsDetailAd(showPosts[mPosition].categories.first().id.toInt(), bottomLayout)
        viewpager.clearOnPageChangeListeners()
        viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // A new page invalidates any reading in progress, so speech, its notification and the
            // speak controls are cleared after the favourite icon is refreshed.
            override fun onPageSelected(position: Int) {
                mPosition = position%showPosts.size
                addNewsDetailEvent(showPosts[mPosition].categories.first().id.toString(), showPosts[mPosition].title)

                val load = MyApplication.daoSession.postDao.load(showPosts[mPosition].id)
                if (load != null) {
                    isCollection = true
                    iv_collect.setImageResource(R.mipmap.reader_btn_control_save_selected_inactive)
                } else {
                    isCollection = false
                    iv_collect.setImageResource(R.mipmap.reader_btn_control_save_active)
                }
                notificationManager?.cancelAll()//取消原有notification
                NonBlockSynthesizer.instance.stop()

                if (layout_speak_control.visibility == View.VISIBLE){
                    layout_speak_control.visibility = View.GONE
                }
            }
        })

        // Plain-text share of the adapter's shareString through the system chooser.
        iv_share.setOnClickListener {
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "text/plain"
            shareIntent.putExtra(Intent.EXTRA_TEXT, newsDetailAdapter.shareString)
            startActivity(Intent.createChooser(shareIntent, "分享"))
        }

        iv_font_size.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // A full-width dialog docked at the bottom with its padding and background
                // removed.
                val dialogView = layoutInflater.inflate(R.layout.dialog_setting_font, null)

                val seekBar = dialogView.findViewById<SeekBar>(R.id.seekBarSpeed)

                val dialog = AlertDialog.Builder(this@NewsDetailActivity).setView(dialogView).create()
                val dialogWindow = dialog.window
                if (dialogWindow != null) {
                    dialogWindow.decorView.setPadding(0, 0, 0, 0)
                    val lp = dialogWindow.attributes
                    lp.width = WindowManager.LayoutParams.MATCH_PARENT
                    lp.height = WindowManager.LayoutParams.WRAP_CONTENT
                    dialogWindow.setBackgroundDrawable(null)
                    dialogWindow.attributes = lp
                    dialogWindow.setGravity(Gravity.BOTTOM)
                }
                dialog.show()

                // The starting value is set before the listener is attached, so opening the dialog
                // does not re-send the current size.
                seekBar.progress = textSize
                seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {

                    // Every step is saved at once and sent as MsgEvent(textSize, 3) for
                    // subscribers to apply.
                    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                        textSize = progress
                        RxBus.send(MsgEvent(textSize, 3))
                    }

                    override fun onStartTrackingTouch(seekBar: SeekBar?) {
                    }

                    override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    }
                })
            }
        })

        // Shows the controls and posts the notification before speaking the adapter's innerContent
        // for the current post.
        iv_speak.setOnClickListener {
            layout_speak_control.visibility = View.VISIBLE
            isPlay = true
            iv_pause_or_play.setImageResource(R.mipmap.pause)
            createNotification()

            val post = showPosts[mPosition]
            addTtsPlayEvent(post.categories.first().id.toString(), post.title)

            NonBlockSynthesizer.instance.speak(newsDetailAdapter.innerContent)
        }
        iv_stop.setOnClickListener {
            NonBlockSynthesizer.instance.stop()
            layout_speak_control.visibility = View.GONE
            notificationManager!!.cancelAll()
        }
        iv_pause_or_play.setOnClickListener {
            onPauseOrPlay()
        }

        // Builds a popup offering WeChat chat or Moments sharing; either choice shares the current
        // post and dismisses the popup.
        iv_wechat.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val view = LayoutInflater.from(this@NewsDetailActivity).inflate(R.layout.popup_wechat_share, null)
                val popupWindow = PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true)
                view.tv_wechat.setOnClickListener {
                    sharePost(SHARE_MEDIA.WEIXIN)
                    popupWindow.dismiss()
                }
                view.tv_wechat_circle.setOnClickListener {
                    sharePost(SHARE_MEDIA.WEIXIN_CIRCLE)
                    popupWindow.dismiss()
                }
                popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                popupWindow.isOutsideTouchable = true
                // The popup is placed just below the icon: an icon at screen (40, 300) with height
                // 48 puts it at (40, 348).
                view.measure(0, 0)
                val height = iv_wechat.measuredHeight
                val location = IntArray(2)
                iv_wechat.getLocationOnScreen(location)
                popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0], location[1] + height)
            }
        })

        // Toggles the favourite by deleting by key or inserting the whole Post, keeping
        // isCollection and the icon in step.
        iv_collect.setOnClickListener {

            if (isCollection) {
                MyApplication.daoSession.postDao.deleteByKey(showPosts[mPosition].id)
                iv_collect.setImageResource(R.mipmap.reader_btn_control_save_active)
                isCollection = false
            } else {
                MyApplication.daoSession.postDao.insert(showPosts[mPosition])
                iv_collect.setImageResource(R.mipmap.reader_btn_control_save_selected_inactive)
                isCollection = true
            }
        }
    }

    /**
     * Removes the ongoing notification and the broadcast receiver registered in onCreate.
     */
    override fun onDestroy() {
        Log.i(localClassName,"释放资源成功")
        if (notificationManager!=null){
            notificationManager!!.cancelAll()
            notificationManager = null
        }
        unregisterReceiver(notificationReceiver)
        super.onDestroy()
    }

    /**
     * Builds a web share card from the adapter's current post: url, title, content as description,
     * and a thumbnail.
     */
    internal fun sharePost(shareMedia: SHARE_MEDIA) {
        val curPost = newsDetailAdapter.currentPost
        val web = UMWeb(curPost.url)
        web.title = curPost.title
        // Takes the medium thumbnail first and falls back to td_696x385.
        val url = curPost.thumbnail_images?.medium?.url ?: curPost.thumbnail_images?.td_696x385?.url ?: ""
        web.setThumb(UMImage(this, url))
        web.description = curPost.content
        ShareAction(this@NewsDetailActivity).setPlatform(shareMedia).withMedia(web).share()
    }

    /**
     * Posts or replaces the reading notification for the adapter's current post; it is called
     * again on every play-state or page change.
     */
    private fun createNotification() {
        val curPost = newsDetailAdapter.currentPost
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel id is packageName, the same id the builder below uses; on O and later
            // the channel must exist before notify.
            val notificationChannel = NotificationChannel(packageName, "Background Service", NotificationManager.IMPORTANCE_LOW)
            notificationChannel.lightColor = Color.BLUE
            notificationChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            val notificationService = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationService.createNotificationChannel(notificationChannel)
        }

        val picUrl = curPost.thumbnail_images?.medium?.url ?: curPost.thumbnail_images?.td_696x385?.url ?: ""

        // Each button sends a bare action broadcast that the receiver registered in onCreate
        // catches.
        val previousIntent = PendingIntent.getBroadcast(this,System.currentTimeMillis().toInt(),
                Intent("previous"),PendingIntent.FLAG_UPDATE_CURRENT)

        //点击暂停或者播放发送的广播
        val pauseOrPlayIntent = PendingIntent.getBroadcast(this,System.currentTimeMillis().toInt(),
                Intent("onPauseOrPlay"),PendingIntent.FLAG_UPDATE_CURRENT)

        //点击下一条发送的广播
        val nextIntent = PendingIntent.getBroadcast(this,System.currentTimeMillis().toInt(),
                Intent("next"),PendingIntent.FLAG_UPDATE_CURRENT)

        // Tapping the notification body reopens this activity; FLAG_ONE_SHOT lets that
        // PendingIntent fire only once.
        val intent = Intent(this, NewsDetailActivity::class.java)
        val contentIntent = PendingIntent.getActivity(this, System.currentTimeMillis().toInt(),
                intent, PendingIntent.FLAG_ONE_SHOT)

        // Compact view indices 0, 1 and 2 refer to the actions in the order they are added:
        // previous, pause or play, then next. Reordering the addAction calls changes what the
        // compact view shows.
        notificationBuilder = NotificationCompat.Builder(this, packageName)
                .setShowWhen(false).setStyle(androidx.media.app.NotificationCompat.MediaStyle()
                        .setShowActionsInCompactView(0,1,2))
                .setColor(resources.getColor(R.color.background_material_light)).setLargeIcon(null)
                .setSmallIcon(R.mipmap.ic_notification)
                .setContentText(curPost.title).setContentTitle("")
                .addAction(android.R.drawable.ic_media_previous,"previous",previousIntent)
                .addAction(if (isPlay) android.R.drawable.ic_media_pause else android.R.drawable.ic_media_play,"pause",pauseOrPlayIntent)
                .addAction(android.R.drawable.ic_media_next,"next",nextIntent)
                .setContentIntent(contentIntent).setOngoing(true)

        // The notification is posted at once without an image. When Glide delivers the bitmap, it
        // reads notificationBuilder at that moment, so a late image lands on whichever builder is
        // newest.
        notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notification = notificationBuilder!!.build()
        notificationManager!!.notify(NOTIFICATION_ID, notification)
        Glide.with(this).asBitmap().load(picUrl).into(object: SimpleTarget<Bitmap>(){
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                notificationBuilder?.apply {
                    setLargeIcon(resource)
                    notificationManager!!.notify(NOTIFICATION_ID, build())
                }
            }
        })
    }

    /**
     * The page changes first. Its onPageSelected updates mPosition and cancels the old reading,
     * and then this method restarts playback for the new post.
     */
    override fun onNext() {
        viewpager.setCurrentItem(viewpager.currentItem+1)
        notificationManager?.cancelAll()//取消原有notification

        isPlay = true
        iv_pause_or_play.setImageResource(R.mipmap.pause)
        createNotification()

        val post = showPosts[mPosition]
        addTtsPlayEvent(post.categories.first().id.toString(), post.title)

        NonBlockSynthesizer.instance.speak(newsDetailAdapter.innerContent)
        layout_speak_control.visibility = View.VISIBLE
    }

    /**
     * Mirror of onNext, moving one page back.
     */
    override fun onPrevious() {
        viewpager.setCurrentItem(viewpager.currentItem - 1)
        notificationManager!!.cancelAll()//取消原有notification
        isPlay = true
        iv_pause_or_play.setImageResource(R.mipmap.pause)
        createNotification()

        val post = showPosts[mPosition]
        addTtsPlayEvent(post.categories.first().id.toString(), post.title)

        NonBlockSynthesizer.instance.speak(newsDetailAdapter.innerContent)
        layout_speak_control.visibility = View.VISIBLE
    }

    /**
     * Toggles the synthesizer and rebuilds the notification so its middle button shows the new
     * state.
     */
    override fun onPauseOrPlay() {
        if (isPlay){
            NonBlockSynthesizer.instance.pause()
            isPlay = false
            iv_pause_or_play.setImageResource(R.mipmap.play)
            createNotification()
        }else{
            NonBlockSynthesizer.instance.resume()
            isPlay = true
            iv_pause_or_play.setImageResource(R.mipmap.pause)
            createNotification()
        }
    }

    /**
     * While reading, back only stops speech and hides the controls; a second press leaves the
     * screen.
     */
    override fun onBackPressed() {
        if (layout_speak_control.visibility == View.VISIBLE){
            notificationManager!!.cancelAll()
            NonBlockSynthesizer.instance.stop()
            layout_speak_control.visibility = View.GONE
        }else{
            super.onBackPressed()
        }
    }

    /**
     * Logs a "newsDetail" analytics event with the category id and title; it is called on the
     * first display and on each page change.
     */
    private fun addNewsDetailEvent(catId:String, title:String){
        val params = Bundle()
        params.putString("cat_id",catId)
        params.putString("news_title",title)
        FirebaseAnalytics.getInstance(this).logEvent("newsDetail",params)
    }

    /**
     * Logs a "tts_play" analytics event each time reading starts for a post.
     */
    private fun addTtsPlayEvent(catId:String, title:String){
        val params = Bundle()
        params.putString("cat_id",catId)
        params.putString("news_title",title)
        FirebaseAnalytics.getInstance(this).logEvent("tts_play",params)
    }

    /**
     * setIntent comes before getData so that it reads the new intent's extras rather than the old
     * ones.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        getData()
    }

    /**
     * On a screen opened with firstEntry false, back relaunches this activity with the saved first
     * id and list. The list is put back under "1" before startActivity so getData can find it, and
     * the event is consumed.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK && !firstEntry){
            Intent(this@NewsDetailActivity, NewsDetailActivity::class.java).apply {
                val bundle = Bundle()
                bundle.putBoolean("firstEntry",true)
                bundle.putString("news_id", firstNewsId)
                WeakDataHolder.getInstance().saveData("1",firstPosts)
                putExtras(bundle)
                startActivity(this)

            }
            true
        }else{
            super.onKeyDown(keyCode, event)
        }
    }
}
