/*
 * Shows a list of image URLs as zoomable PhotoView pages in a ViewPager. instantiateItem inflates
 * a page, starts a Glide load into it and returns the page view itself as the key.
 * isViewFromObject compares against that key, and destroyItem removes it.
 */
package com.garvanex.activity.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.github.chrisbanes.photoview.PhotoView
import com.garvanex.activity.R
import com.garvanex.activity.bean.GroupImages

class PhotoViewAdapter(private val mContext: Context, imgs: ArrayList<GroupImages>) : PagerAdapter() {

    private val mInflater: LayoutInflater
    /**
     * Public and replaceable. After a change the pager needs notifyDataSetChanged, because
     * ViewPager checks that getCount still matches.
     */
    var mImgs: ArrayList<GroupImages> = imgs

    init {
        mInflater = LayoutInflater.from(mContext)
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean = view == `object`

    override fun getCount(): Int = mImgs.size

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = mInflater.inflate(R.layout.item_photo_view, container, false)
        val photoView = view.findViewById<PhotoView>(R.id.photoView)
        val options = RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
        Glide.with(mContext)
            .load(mImgs[position].imgUrl)
            .apply(options)
            .into(photoView)
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

}
