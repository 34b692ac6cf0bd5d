/*
 * Binds a single Post to the item_jetso_large layout through data binding; the layout is inflated
 * from the application context, not the inflater passed in.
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

class JetsoLargeViewBinder : ItemViewBinder<Post, BaseViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BaseViewHolder {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(MyApplication.instance),
            R.layout.item_jetso_large, parent, false)

        return BaseViewHolder(binding.getRoot())
    }

    /**
     * The binding stored on the item view is fetched again, a new ItemViewModel is set on every
     * bind, and executePendingBindings pushes the values before the view is drawn.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, item: Post) {
        val binding = DataBindingUtil.getBinding<ViewDataBinding>(holder.itemView)
        binding?.setVariable(BR.post, item)
        binding?.setVariable(BR.viewModel, ItemViewModel())
        binding?.executePendingBindings()
    }
}
