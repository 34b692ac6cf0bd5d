/*
 * Binds a Post to the item_news_first layout and also exposes the whole list given to setData as
 * the posts variable. setData has to run before binding, or the layout sees an empty list.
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

class NewsFirstViewBinder : ItemViewBinder<Post, BaseViewHolder>() {

    private var posts: List<Post> = emptyList()
    private var mHeadCount = 0

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BaseViewHolder {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(MyApplication.instance),
            R.layout.item_news_first, parent, false)

        return BaseViewHolder(binding.getRoot())

    }

    /**
     * Each bind sets a fresh ItemViewModel, and executePendingBindings writes the values into the
     * views at once, so a recycled view does not show the previous post.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, item: Post) {
        val binding = DataBindingUtil.getBinding<ViewDataBinding>(holder.itemView)
        binding?.setVariable(BR.post, item)
        // The posts variable gets the whole list, not just this item.
        binding?.setVariable(BR.posts, posts)
        binding?.setVariable(BR.viewModel, ItemViewModel())
        binding?.executePendingBindings()
    }

    fun setData(list: List<Post>){
        setData(list,0)
    }

    /**
     * The one-argument overload resets the head count to 0, and the list is kept by reference, not
     * copied.
     */
    fun setData(list:List<Post>,headCount:Int){
        posts = list
        mHeadCount = headCount
    }
}
