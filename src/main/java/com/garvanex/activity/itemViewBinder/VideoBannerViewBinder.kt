/*
 * Renders a Post as a banner row with the item_banner data-binding layout, giving the layout only
 * the post and a new ItemViewModel, with no list. onCreateViewHolder creates the binding that
 * onBindViewHolder retrieves from the row's root view.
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

class VideoBannerViewBinder : ItemViewBinder<Post, BaseViewHolder>() {

  override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BaseViewHolder {
    // Inflates from the application context. The !! throws if item_banner is not a data-binding
    // layout.
    val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(MyApplication.instance), R.layout.item_banner, parent, false)
    return BaseViewHolder(binding!!.root)

  }


  override fun onBindViewHolder(holder: BaseViewHolder, item: Post) {
    // If the view has no binding, each ?. call skips and the row keeps its old content.
    val binding = DataBindingUtil.getBinding<ViewDataBinding>(holder.itemView)
    binding?.setVariable(BR.post, item)
    binding?.setVariable(BR.viewModel, ItemViewModel())
    binding?.executePendingBindings()

  }

}
