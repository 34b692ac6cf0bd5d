/*
 * Renders a Post as a large video row with the item_video_large data-binding layout, supplying the
 * post and a new ItemViewModel for each bind. The binding created in onCreateViewHolder is looked
 * up again from the root view in onBindViewHolder.
 */
package com.garvanex.activity.itemViewBinder

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

import com.garvanex.activity.BR
import com.garvanex.activity.MyApplication
import com.garvanex.activity.R
import com.garvanex.activity.bean.Post
import com.garvanex.activity.mvp.BaseViewHolder
import com.garvanex.activity.utils.ItemViewModel

import me.drakeet.multitype.ItemViewBinder

class VideoLargeViewBinder : ItemViewBinder<Post, BaseViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BaseViewHolder {
        // Inflates from the application context. The !! throws if item_video_large is not a
        // data-binding layout.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(MyApplication.instance), R.layout.item_video_large, parent, false)
        return BaseViewHolder(binding!!.root)

    }

    override fun onBindViewHolder(holder: BaseViewHolder, item: Post) {
        val binding = DataBindingUtil.getBinding<ViewDataBinding>(holder.itemView)
        // executePendingBindings at the end applies these values immediately, so a recycled row
        // does not briefly show the previous post.
        binding?.setVariable(BR.post, item)
        binding?.setVariable(BR.viewModel, ItemViewModel())
        binding?.executePendingBindings()

    }

}
