/*
 * Shows a swipeable pager of images whose URLs come from the launching intent, opened at a chosen
 * index. onCreate reads the index and URL array, then builds the adapter before initView binds it.
 */
package com.garvanex.activity.activity

import android.os.Bundle

import com.garvanex.activity.R
import com.garvanex.activity.adapter.PhotoViewAdapter
import com.garvanex.activity.bean.GroupImages
import com.garvanex.activity.mvp.BaseActivity
import kotlinx.android.synthetic.main.activity_photo_viewer.*

class PhotoViewerActivity : BaseActivity() {
    override fun getLayout(): Int = R.layout.activity_photo_viewer

    var position: Int = -1
    lateinit var imgs: Array<String>

    lateinit var photoViewAdapter: PhotoViewAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        position = intent.getIntExtra("position", -1)

        imgs = intent.getStringArrayExtra("data")
        // Each URL string becomes one GroupImages with imgUrl set. For example, ["a","b"] gives
        // two pages.
        photoViewAdapter = PhotoViewAdapter(this, imgs.mapTo(ArrayList()) { GroupImages().apply { imgUrl = it } })
        initView()
    }

    /**
     * 初始化控件
     */
    private fun initView() {
        viewpager.adapter = photoViewAdapter
        // This is set after the adapter so the pager has pages to select.
        viewpager.currentItem = position
    }

}
