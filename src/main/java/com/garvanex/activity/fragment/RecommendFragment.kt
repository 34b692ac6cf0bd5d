/*
 * Shows a paged news feed driven by RecommendPresenter. The presenter is created and attached on
 * first visibility, then init wires swipe-to-refresh, bottom-of-list paging and the mapping from
 * item type to binder. refreshList rebuilds the data list that backs the adapter, resets paging
 * and then asks the presenter for the weather and the video row, whose callbacks replace
 * placeholder slots; loadMoreList appends later pages. currentPage, totalPage and isLoadingMore
 * are shared between the scroll listener and the load callbacks, and the posts list is shared with
 * the three post binders through setData.
 */
package com.garvanex.activity.fragment

import android.content.Context
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.analytics.FirebaseAnalytics
import com.garvanex.activity.R
import com.garvanex.activity.bean.AdBean
import com.garvanex.activity.bean.Post
import com.garvanex.activity.bean.PostList
import com.garvanex.activity.itemViewBinder.AdViewBinder
import com.garvanex.activity.itemViewBinder.HorizontalPostsViewBinder
import com.garvanex.activity.itemViewBinder.NewsFirstViewBinder
import com.garvanex.activity.itemViewBinder.NewsLargeViewBinder
import com.garvanex.activity.itemViewBinder.NewsSmallViewBinder
import com.garvanex.activity.itemViewBinder.WeatherViewBinder
import com.garvanex.activity.mvp.BaseFragment
import com.garvanex.activity.mvp.RecommendView
import com.garvanex.activity.mvp.presenter.RecommendPresenter
import com.garvanex.activity.net.responce.NewsResponse
import com.garvanex.activity.net.responce.WeatherResponse
import com.garvanex.activity.utils.AdUtils
import com.garvanex.activity.utils.toast
import kotlinx.android.synthetic.main.fragment_news.*
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

/**
 * Feed with a weather card at index 0, posts from index 1, and a video row placed at index 2
 * (at 1 when there are no posts).
 * Weather and video results overwrite those slots in place.
 */
class RecommendFragment : BaseFragment<RecommendPresenter>(), RecommendView {


    private lateinit var adapter: MultiTypeAdapter
    private lateinit var newsFirstViewBinder: NewsFirstViewBinder
    private lateinit var newsSmallViewBinder: NewsSmallViewBinder
    private lateinit var newsLargeViewBinder: NewsLargeViewBinder
    private lateinit var adViewBinder: AdViewBinder
    private lateinit var horizontalPostsViewBinder: HorizontalPostsViewBinder
    private var refreshDate = 0L
    private var currentPage = 1
    private var totalPage = 1
    private var isLoadingMore = false
    private val data = Items()
    private var posts = arrayListOf<Post>()

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        // The presenter must be attached before init runs, because init ends by calling
        // refreshData through it.
        mPresenter = RecommendPresenter()
        mPresenter!!.attachView(this)
        init()
    }

    private fun init() {
        swipeRefresh.setOnRefreshListener {
            mPresenter?.refreshData()
        }
        adapter = MultiTypeAdapter()
        rv.layoutManager = LinearLayoutManager(context)
        rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The direction 1 check is false once the list cannot scroll further down. The
                // page counter then grows on every scroll event at the bottom while no page is on
                // its way, but loading stops after totalPage.
                if (!recyclerView.canScrollVertically(1) && !isLoadingMore) {
                    currentPage += 1
                    // The visit event is logged on every such increment, including page numbers
                    // past totalPage that start no load.
                    addListVisitedEvent(currentPage.toString())
                    if (currentPage <= totalPage) {
                        isLoadingMore = true
                        mPresenter!!.loadMoreData(currentPage)
                    }

                }
            }
        })

        newsFirstViewBinder = NewsFirstViewBinder()
        newsLargeViewBinder = NewsLargeViewBinder()
        newsSmallViewBinder = NewsSmallViewBinder()
        adViewBinder = AdViewBinder()
        horizontalPostsViewBinder = HorizontalPostsViewBinder(activity)
        adapter.register(PostList::class.java, horizontalPostsViewBinder)
        adapter.register(WeatherResponse::class.java, WeatherViewBinder())
        adapter.register(AdBean::class.java, adViewBinder)
        // Positions count every row in data, including the weather card, the video row and ads.
        // Position 1 always gets the first-item binder. Otherwise, positions 5, 9, 13 and so on
        // (position % 4 == 1) get the large binder, as does any post whose first category id is
        // 99999 or 17264; everything else gets the small binder. Example: a post at position 6
        // with another category id is small, while the same post at position 9 is large.
        adapter.register(Post::class.java)
            .to(newsFirstViewBinder, newsLargeViewBinder, newsSmallViewBinder)
            .withClassLinker { position, t ->
                val id = t.categories.firstOrNull()?.id
                return@withClassLinker if (position == 1) {
                    //The first item
                    NewsFirstViewBinder::class.java
                } else if (position % 4 == 1 || id == 99999L || id == 17264L) {
                    NewsLargeViewBinder::class.java
                } else {
                    NewsSmallViewBinder::class.java
                }
            }
        // The adapter gets this same Items instance, so each change to data below is followed by a
        // notify call.
        adapter.items = data
        rv.adapter = adapter
        swipeRefresh.isRefreshing = true
        mPresenter!!.refreshData()
    }

    override fun onFragmentResume() {
        super.onResume()
        // refreshDate stays 0 until the first successful refreshList, so a resume re-fetches only
        // after a success and only when more than 20,000 ms have passed since it. For example, a
        // resume 25 s after the last refresh reloads, but one after 15 s does not.
        if (refreshDate != 0L && System.currentTimeMillis() - refreshDate > 20 * 1000L) {
            swipeRefresh.isRefreshing = true
            mPresenter!!.refreshData()
        }
    }

    override fun refreshList(data: NewsResponse) {
        refreshDate = System.currentTimeMillis()
        addListVisitedEvent("1")
        swipeRefresh.isRefreshing = false
        totalPage = data.pages
        posts = data.posts
        // Paging restarts here, so the next scroll to the bottom asks for page 2.
        currentPage = 1
        newsFirstViewBinder.setData(posts, currentPage)
        newsLargeViewBinder.setData(posts, currentPage)
        newsSmallViewBinder.setData(posts, currentPage)
        this.data.clear()
        this.data.add(WeatherResponse())
        this.data.addAll(posts)
        //add posts video (after the first post, or after the weather card when there is none)
        this.data.add(minOf(2, this.data.size), PostList(arrayListOf()))
        //add ad
        AdUtils.insertAdToList(2,this.data)
        adapter.notifyDataSetChanged()
        // Both requests are sent only after the placeholder at index 0 and the PostList slot
        // exist, because their success callbacks write into those slots.
        mPresenter?.getWeather()
        mPresenter?.loadMvList()
    }



    override fun loadMoreList(data: NewsResponse) {
        isLoadingMore = false
        totalPage = data.pages
        // Later pages go after everything already in data, including the video row and ads. posts
        // is the list refreshList handed to the binders, so they also see the added posts.
        this.data.addAll(data.posts)
        posts.addAll(data.posts)
        newsLargeViewBinder.setData(posts, 1)
        newsSmallViewBinder.setData(posts, 1)
        adapter.notifyDataSetChanged()
    }

    override fun getWeatherSuccess(data: WeatherResponse) {
        // Relies on refreshList having put the weather placeholder at index 0.
        this.data[0] = data
        adapter.notifyItemChanged(0)
    }

    override fun getMvListSuccess(data: NewsResponse) {
        // Needs the PostList placeholder from refreshList; that row is replaced with a new
        // PostList holding the fetched posts.
        val index = this.data.indexOfFirst { it is PostList }
        this.data[index] = PostList(data.posts)
        adapter.notifyItemChanged(index)
    }

    override fun refreshFail(data: String) {
        // refreshDate is not updated on failure, so the resume check still measures from the last
        // success.
        swipeRefresh.isRefreshing = false
        toast(data)
    }

    override fun loadMoreFail(data: String) {
        isLoadingMore = false
        // Undoes the increment made by the scroll listener, so the next scroll to the bottom
        // requests the same page again.
        currentPage--
        toast(data)
    }

    private fun addListVisitedEvent(page: String) {
        val bundle = Bundle()
        // cat_id is always "2"; only the page value varies between calls.
        bundle.putString("cat_id", "2")
        bundle.putString("page", page)
        FirebaseAnalytics.getInstance(activity as Context).logEvent("list_visited", bundle)
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_news
    }
}
