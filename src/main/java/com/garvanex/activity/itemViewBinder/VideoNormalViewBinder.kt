/*
 * Binds Post items into a data-binding layout for a multitype list. onCreateViewHolder inflates
 * item_video_normal through DataBindingUtil so that a binding is attached to the root view.
 * onBindViewHolder later fetches that same binding back from the holder's item view and sets the
 * post and a new ItemViewModel on it.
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

class VideoNormalViewBinder : ItemViewBinder<Post, BaseViewHolder>() {


    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BaseViewHolder {
        val layoutInflater = LayoutInflater.from(MyApplication.instance)
        val binding = DataBindingUtil.inflate<ViewDataBinding>(layoutInflater, R.layout.item_video_normal, parent, false)
        return BaseViewHolder(binding.root)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, item: Post) {
        // getBinding returns null for a view that was not inflated through data binding, and the
        // safe calls then skip the whole bind.
        val binding: ViewDataBinding? = DataBindingUtil.getBinding(holder.itemView)
        binding?.setVariable(BR.post, item)
        binding?.setVariable(BR.viewModel, ItemViewModel())
        // Applies the new variables right away instead of on the next frame, so a recycled row
        // does not briefly show the previous post.
        binding?.executePendingBindings()
    }
}
