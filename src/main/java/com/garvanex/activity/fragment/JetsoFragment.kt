/*
 * Shows a paged, pull-to-refresh list of posts for one category, with ads mixed in. The fragment
 * creates and attaches a NewsListPresenter and then asks it for the first page. The presenter
 * answers through the NewListView callbacks: refreshList replaces the list, and loadMoreList
 * appends the next page. currentPage, totalPage and isLoadingMore are shared by the scroll
 * listener and these callbacks, and they keep one load-more request in flight at a time. Analytics
 * events record each refresh and each page requested.
 */
package com.garvanex.activity.fragment

import android.content.Context
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.firebase.analytics.FirebaseAnalytics
import com.garvanex.activity.R
import com.garvanex.activity.bean.AdBean
import com.garvanex.activity.bean.Post
import com.garvanex.activity.itemViewBinder.AdViewBinder
import com.garvanex.activity.itemViewBinder.JestoNormalViewBinder
import com.garvanex.activity.itemViewBinder.JetsoLargeViewBinder
import com.garvanex.activity.mvp.BaseFragment
import com.garvanex.activity.mvp.NewListView
import com.garvanex.activity.mvp.presenter.NewsListPresenter
import com.garvanex.activity.net.responce.NewsResponse
import com.garvanex.activity.utils.AdUtils
import com.garvanex.activity.utils.toast

import kotlinx.android.synthetic.main.fragment_news.*

import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

/**
 * 用于显示特定category的fragment
 */
class JetsoFragment : BaseFragment<NewsListPresenter>(), NewListView {
    /**
     * Every request and analytics event uses this one category id.
     */
    private var categoryId = 99999L
    /**
     * Backing list of the adapter, holding Post and AdBean items; posts holds only the posts.
     */
    private val data = Items()
    private var posts = arrayListOf<Post>()
    private var currentPage = 1
    private var totalPage = 1
    /**
     * Set while a next-page request is pending, and cleared by either load-more callback.
     */
    private var isLoadingMore = false
    private lateinit var adapter: MultiTypeAdapter
    /**
     * Time of the last successful refresh; 0 means none has succeeded yet, which onFragmentResume
     * relies on.
     */
    private var refreshDate: Long = 0L
    private lateinit var adViewBinder:AdViewBinder

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        // The presenter must exist and be attached before init, because init issues the first
        // request.
        mPresenter = NewsListPresenter()
        mPresenter!!.attachView(this)

        init()
    }

    private fun init() {
        swipeRefresh.setOnRefreshListener {
            addListVisitedEvent("1")
            mPresenter!!.refreshData(categoryId)
        }

        adapter = MultiTypeAdapter()
        rv.layoutManager = LinearLayoutManager(context)
        rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // A false result for direction 1 means the list is at its bottom.
                val canScrollVertically = recyclerView.canScrollVertically(1)
                if (!canScrollVertically && !isLoadingMore) {
                    // The page number goes up before the request, and a request is made only while
                    // it stays within totalPage and no other page is on its way.
                    currentPage++
                    addListVisitedEvent(currentPage.toString())
                    if (currentPage <= totalPage) {
                        isLoadingMore = true
                        mPresenter!!.loadMoreData(categoryId, currentPage)
                    }
                }
            }
        })

         adViewBinder= AdViewBinder()
        adapter.register(AdBean::class.java, adViewBinder)

        // only the first post uses the large layout
        adapter.register(Post::class.java)
            .to(JetsoLargeViewBinder(),JestoNormalViewBinder())
            .withClassLinker { position, _ ->
                if (position==0) JetsoLargeViewBinder::class.java else JestoNormalViewBinder::class.java
            }

        // The same Items instance stays the adapter's list, so later clear and addAll calls show
        // up after notifyDataSetChanged.
        adapter.items=data
        rv.adapter = adapter

        swipeRefresh.isRefreshing = true
        mPresenter!!.refreshData(categoryId)
    }


    /**
     * Replaces the whole list and resets paging to page 1, so a counter pushed past totalPage
     * starts over.
     */
    override fun refreshList(data: NewsResponse) {
        refreshDate = System.currentTimeMillis()
        swipeRefresh.isRefreshing = false
        totalPage = data.pages
        // Later pages are appended to this list in loadMoreList.
        posts = data.posts
        currentPage = 1
        this.data.clear()
        this.data.addAll(posts)
        // Ads are inserted only here, after a refresh; appended pages get none.
        AdUtils.insertAdToList(categoryId.toInt(), this.data)
        adapter.notifyDataSetChanged()
    }

    override fun loadMoreList(data: NewsResponse) {
        isLoadingMore = false
        totalPage = data.pages
        this.data.addAll(data.posts)
        posts.addAll(data.posts)
        adapter.notifyDataSetChanged()
    }

    override fun refreshFail(data: String) {
        swipeRefresh.isRefreshing = false
        toast(data)
    }

    override fun loadMoreFail(data: String) {
        isLoadingMore = false
        // Undoes the scroll listener's increment, so the next bottom scroll asks for the same page
        // again; a failed page 2 returns currentPage to 1, and the next scroll requests 2.
        currentPage--
        toast(data)
    }

    /**
     * Logs list_visited with the category id and page; a pull-to-refresh logs page "1".
     */
    private fun addListVisitedEvent(page: String) {
        val bundle = Bundle()
        bundle.putString("cat_id", categoryId.toString())
        bundle.putString("page", page)
        FirebaseAnalytics.getInstance(activity as Context).logEvent("list_visited", bundle)
    }


    override fun onFragmentResume() {
        super.onResume()
        // Skipped until the first refresh succeeds, so this doesn't duplicate the initial load.
        // Example: last refresh at t and resume at t plus 25000 ms gives a gap over 20000, so it
        // refreshes; a resume at t plus 10000 does not.
        if (refreshDate != 0L) {
            if (System.currentTimeMillis() - refreshDate > 20000) {
                swipeRefresh.isRefreshing = true
                mPresenter!!.refreshData(categoryId)
            }
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_news
    }
}
