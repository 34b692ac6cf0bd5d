/*
 * Renders a related-news Post row with the item_news_related data-binding layout, passing the
 * post, the list from setData and a new ItemViewModel. The binding made in onCreateViewHolder is
 * found again from the root view when the row is bound.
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

class RelatedNewsViewBinder : ItemViewBinder<Post, BaseViewHolder>() {

  private var posts: List<Post> = emptyList()

  override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BaseViewHolder {
    // Inflates from the application context. The !! throws if the layout is not a data-binding
    // layout.
    val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(MyApplication.instance), R.layout.item_news_related, parent, false)
    return BaseViewHolder(binding!!.root)

  }

  override fun onBindViewHolder(holder: BaseViewHolder, item: Post) {
    val binding = DataBindingUtil.getBinding<ViewDataBinding>(holder.itemView)
    binding?.setVariable(BR.post, item)
    // The list is empty until setData runs. Rows read the list that is current when they bind, so
    // a later setData only reaches rows bound after it.
    binding?.setVariable(BR.posts, posts)
    binding?.setVariable(BR.viewModel, ItemViewModel())
    binding?.executePendingBindings()

  }

  fun setData(list: List<Post>) {
    posts = list
  }
}
