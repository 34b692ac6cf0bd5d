/*
 * Renders a Post row with the item_news_normal data-binding layout, handing the layout the post,
 * the list last passed to setData and a new ItemViewModel. Call setData before rows bind, because
 * onBindViewHolder reads the stored list at bind time and an unset list binds as empty.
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

class NewsSmallViewBinder : ItemViewBinder<Post, BaseViewHolder>() {

    private var posts: List<Post> = emptyList()
    private var mHeadCount = 0
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BaseViewHolder {

        // Inflates from the application context, not the given inflater. The !! throws if
        // item_news_normal is not a data-binding layout. onBindViewHolder later finds this same
        // binding through the root view.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(MyApplication.instance), R.layout.item_news_normal, parent, false)
        return BaseViewHolder(binding!!.root)

    }


    override fun onBindViewHolder(holder: BaseViewHolder, item: Post) {
        val binding = DataBindingUtil.getBinding<ViewDataBinding>(holder.itemView)
        // Each ?. call silently skips if the recycled view carries no binding.
        binding?.setVariable(BR.post, item)
        binding?.setVariable(BR.posts, posts)
        binding?.setVariable(BR.viewModel, ItemViewModel())
        // Applies the variables now, so a recycled row does not show the previous post's data
        // before the next frame.
        binding?.executePendingBindings()

    }

    fun setData(list: List<Post>) {
        // headCount defaults to 0.
        setData(list, 0)
    }

    fun setData(list: List<Post>, headCount: Int) {
        posts = list
        mHeadCount = headCount
    }


}
