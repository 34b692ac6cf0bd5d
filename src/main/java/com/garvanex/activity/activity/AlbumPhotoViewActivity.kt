/*
 * Swipeable full-size viewer for a picture group that reads the link, title, time, start position
 * and image list from the intent. It pages through the images with PhotoViewAdapter in a ViewPager
 * and shows the current image's describe text as the title. The user can go back to
 * AlbumActivity's grid or share the title and link as text. onNewIntent moves the pager to a newly
 * sent position without rebuilding the page.
 */
package com.garvanex.activity.activity

import android.content.Intent
import android.os.Bundle

import androidx.viewpager.widget.ViewPager

import com.gyf.immersionbar.ImmersionBar
import com.garvanex.activity.R
import com.garvanex.activity.adapter.PhotoViewAdapter
import com.garvanex.activity.bean.GroupImages
import com.garvanex.activity.mvp.BaseActivity

import kotlinx.android.synthetic.main.activity_album_photo_view.*

class AlbumPhotoViewActivity : BaseActivity() {

    var position: Int = -1
    var title: String = ""
    var link: String = ""
    var time: String = ""
    lateinit var imgs: List<GroupImages>
    lateinit var photoViewAdapter: PhotoViewAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //可以在这里修改找个控件的颜色
        ImmersionBar.with(this).statusBarColor(R.color.black).statusBarDarkFont(true).init();

        link = intent.getStringExtra("link")!!
        title = intent.getStringExtra("title")!!
        time = intent.getStringExtra("time")!!
        position = intent.getIntExtra("position", 0)
        imgs = intent.getParcelableArrayListExtra("imgs")!!
        // With an empty list nothing is set up, so the pager, close, album and share views get no
        // adapter or listeners.
        if (imgs.isNotEmpty()) {
            tv_title.text = imgs[position].describe
            initView()
        }
    }

    private fun initView() {
        photoViewAdapter = PhotoViewAdapter(this@AlbumPhotoViewActivity, imgs as ArrayList<GroupImages>)
        vp.adapter = photoViewAdapter
        // position falls back to 0 when the extra is missing and has to be a valid index into
        // imgs, since imgs[position] was already read above.
        vp.currentItem = position
        vp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                // This position is the listener's parameter, not the field, so the field keeps the
                // start index.
                tv_title.text = imgs[position].describe
            }

        })

        //关闭
        iv_close.setOnClickListener { finish() }

        //图片组
        iv_album.setOnClickListener {
            startActivity(Intent(this, AlbumActivity::class.java).apply {
                putParcelableArrayListExtra("imgs", imgs as ArrayList<GroupImages>)
                putExtra("title", title)
                putExtra("link", link)
                putExtra("time", time)
                putExtra("position", position)
            })
        }

        //分享
        iv_share.setOnClickListener {
            val intent = Intent()
            intent.action = Intent.ACTION_SEND
            intent.type = "text/plain"
            intent.putExtra(Intent.EXTRA_TEXT, title + "\n\n" + link)
            startActivity(Intent.createChooser(intent, "分享"))
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        position = intent!!.getIntExtra("position", 0)
        tv_title.text = imgs[position].describe
        // Passing false jumps straight to the page without the scroll animation. imgs stays as
        // loaded at first launch, so the new position indexes that list.
        vp.setCurrentItem(position, false)
    }

    override fun getLayout() = R.layout.activity_album_photo_view
}
