/*
 * Lists posts in a RecyclerView with data-bound item_horizontal_post rows. onCreateViewHolder
 * inflates the binding and keeps only its root in the holder. onBindViewHolder finds that binding
 * again from the row view and fills it.
 */
package com.garvanex.activity.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.garvanex.activity.BR
import com.garvanex.activity.MyApplication
import com.garvanex.activity.R
import com.garvanex.activity.bean.Post
import com.garvanex.activity.mvp.BaseViewHolder
import com.garvanex.activity.utils.ItemViewModel

class PostsAdapter : RecyclerView.Adapter<BaseViewHolder>() {

    private var posts: List<Post> = emptyList()

    fun setPosts(posts: List<Post>) {
        this.posts = posts
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(MyApplication.instance),
            R.layout.item_horizontal_post,
            parent,
            false
        )
        return BaseViewHolder(binding.root)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val post = posts[position]
        // This is null if the view has no binding, and then nothing is set. Each bind passes the
        // post, the whole list and a new ItemViewModel, and executePendingBindings applies them at
        // once so a reused row does not show the previous post.
        val binding: ViewDataBinding? = DataBindingUtil.getBinding(holder.itemView)
        binding?.setVariable(BR.post, post)
        binding?.setVariable(BR.posts, posts)
        binding?.setVariable(BR.viewModel, ItemViewModel())
        binding?.executePendingBindings()
    }

    override fun getItemCount() = posts.size
}
