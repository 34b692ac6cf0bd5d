/*
 * Lists the posts saved in the local database. Every onResume reloads all rows from postDao and
 * shows emptyView when there are none. It then refills the shared Items list and rebuilds the
 * adapter and binder, so the screen reflects changes made elsewhere.
 */
package com.garvanex.activity.activity

import android.view.View

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.garvanex.activity.MyApplication
import com.garvanex.activity.R
import com.garvanex.activity.bean.Post
import com.garvanex.activity.itemViewBinder.NewsSmallViewBinder
import com.garvanex.activity.mvp.BaseActivity

import kotlinx.android.synthetic.main.activity_collect.*

import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

class CollectActivity : BaseActivity() {

    private lateinit var adapter: MultiTypeAdapter
    private val data = Items()

    private lateinit var posts: List<Post>
    private lateinit var newsSmallViewBinder: NewsSmallViewBinder

    private fun initView() {
        adapter = MultiTypeAdapter()
        recyclerView.layoutManager = LinearLayoutManager(this)
        // initView runs on each resume, so the divider is added only when none exists yet, which
        // keeps dividers from stacking.
        if (recyclerView.itemDecorationCount == 0) recyclerView.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        newsSmallViewBinder = NewsSmallViewBinder()
        // The binder receives the same post list that fills data.
        newsSmallViewBinder.setData(posts)
        adapter.register(Post::class.java, newsSmallViewBinder)
        adapter.items = data
        recyclerView.adapter = adapter
    }

    override fun onResume() {
        super.onResume()
        posts = MyApplication.daoSession.postDao.loadAll()
        emptyView.visibility = if (posts.isEmpty()) View.VISIBLE else View.GONE
        data.clear()
        data.addAll(posts)
        initView()
    }

    override fun getLayout() = R.layout.activity_collect
}
