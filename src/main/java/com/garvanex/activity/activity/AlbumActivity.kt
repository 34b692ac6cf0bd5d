/*
 * Grid view of one picture group that reads the title, time, link and image list from the
 * launching intent and lists the images three per row through AlbumViewBinder. From here the user
 * can open AlbumPhotoViewActivity at the first image or share the title and link as text. All four
 * extras have to be present, since each is read with a non-null assertion.
 */
package com.garvanex.activity.activity

import android.content.Intent
import android.os.Bundle

import androidx.recyclerview.widget.GridLayoutManager

import com.gyf.immersionbar.ImmersionBar
import com.garvanex.activity.R
import com.garvanex.activity.bean.GroupImages
import com.garvanex.activity.itemViewBinder.AlbumViewBinder
import com.garvanex.activity.mvp.BaseActivity

import kotlinx.android.synthetic.main.activity_album.*

import me.drakeet.multitype.MultiTypeAdapter

class AlbumActivity : BaseActivity() {

    lateinit var imgs: List<GroupImages>
    var position: Int = -1
    var link: String = ""
    var title: String = ""
    var time: String = ""

    private val adapter = MultiTypeAdapter()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra("title")!!
        time = intent.getStringExtra("time")!!
        link = intent.getStringExtra("link")!!
        imgs = intent.getParcelableArrayListExtra("imgs")!!
        //可以在这里修改找个控件的颜色
        ImmersionBar.with(this).statusBarColor(R.color.black).statusBarDarkFont(true).init()
        initView()
    }

    private fun initView() {
        tv_title.text = title
        tv_date.text = time

        rv_album.layoutManager = GridLayoutManager(this, 3)
        adapter.register(
            GroupImages::class.java,
            AlbumViewBinder(imgs, title, time)
        )
        // The adapter gets its own mutable copy of the list, while the binder was given the
        // original imgs.
        adapter.setItems(imgs.toMutableList())
        rv_album.adapter = adapter

        //关闭
        iv_close.setOnClickListener { finish() }

        //直接跳大图
        iv_picture.setOnClickListener {
            startActivity(Intent(this, AlbumPhotoViewActivity::class.java).apply {
                putExtra("title", title)
                putExtra("time", time)
                putExtra("link", link)
                putExtra("position", 0)
                // The cast holds because imgs was read with getParcelableArrayListExtra, which
                // returns an ArrayList.
                putParcelableArrayListExtra("imgs", imgs as ArrayList<GroupImages>)
            })
        }

        //分享
        iv_share.setOnClickListener {
            val intent = Intent()
            intent.action = Intent.ACTION_SEND
            intent.type = "text/plain"
            // The shared text is the title, an empty line, then the link.
            intent.putExtra(Intent.EXTRA_TEXT, title + "\n\n" + link)
            startActivity(Intent.createChooser(intent, "分享"))
        }
    }

    override fun getLayout() = R.layout.activity_album
}
