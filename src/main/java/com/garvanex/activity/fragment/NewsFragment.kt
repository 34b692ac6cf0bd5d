/*
 * Shows a paged list of posts for one category and loads pages through NewsListPresenter, which
 * calls back refreshList, loadMoreList, refreshFail or loadMoreFail. newInstance stores the
 * category id in the arguments, onAttach reads it, and the first time the fragment becomes visible
 * it creates the presenter and runs init to wire pull-to-refresh, bottom-of-list paging and the
 * adapter's binders. The shared Items list backs the adapter, while posts keeps only the posts for
 * the binders. init must run before any presenter callback, because the callbacks use the lateinit
 * binders and adapter.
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
import com.garvanex.activity.itemViewBinder.NewsFirstViewBinder
import com.garvanex.activity.itemViewBinder.NewsLargeViewBinder
import com.garvanex.activity.itemViewBinder.NewsSmallViewBinder
import com.garvanex.activity.mvp.BaseFragment
import com.garvanex.activity.mvp.NewListView
import com.garvanex.activity.mvp.presenter.NewsListPresenter
import com.garvanex.activity.net.responce.NewsResponse
import com.garvanex.activity.utils.AdUtils
import com.garvanex.activity.utils.toast

import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

class NewsFragment : BaseFragment<NewsListPresenter>(), NewListView {

    /**
     * Time in ms of the last successful refresh; 0 means none yet, which keeps onFragmentResume
     * from refreshing before the first load.
     */
    private var refreshDate: Long = 0

    companion object {
        private const val EX_DATA = "categoryId"

        /**
         * Use this to create the fragment, since onAttach reads the category with !! and fails
         * when there are no arguments.
         */
        fun newInstance(data: Long): NewsFragment {
            val bundle = Bundle()
            bundle.putLong(EX_DATA, data)
            val sampleFragment = NewsFragment()
            sampleFragment.arguments = bundle
            return sampleFragment
        }
    }

    /**
     * Stays -1 only until onAttach replaces it with the argument value.
     */
    private var categoryId = -1L
    private var currentPage = 1
    private var totalPage = 1 // 总页数
    private var isLoadingMore = false // a next page is on its way
    /**
     * Backs the adapter and holds posts plus any ads AdUtils inserts, so its positions can differ
     * from those in posts.
     */
    private val data = Items()
    /**
     * Holds only posts and is handed to the binders; a refresh replaces it and load-more appends
     * to it.
     */
    private var posts: ArrayList<Post> = arrayListOf()
    private lateinit var newsFirstViewBinder: NewsFirstViewBinder
    private lateinit var newsLargeViewBinder: NewsLargeViewBinder
    private lateinit var newsSmallViewBinder: NewsSmallViewBinder
    private lateinit var adViewBinder: AdViewBinder
    private lateinit var adapter: MultiTypeAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        categoryId = arguments!!.getLong(EX_DATA)
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        // The presenter is created here, so mPresenter is null until the fragment is first
        // visible; later code relies on that with !!.
        mPresenter = NewsListPresenter()
        mPresenter!!.attachView(this)

        //开始初始化代码
        init()
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_news
    }


    override fun onFragmentResume() {
        super.onResume()
        // Refreshes only after a first load and more than 30000 ms later: refreshed at t=0 and
        // resumed at 31000 gives a refresh, at 20000 nothing.
        if (refreshDate != 0L && (System.currentTimeMillis() - refreshDate) > 30000) {
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = true
            mPresenter!!.refreshData(categoryId)
        }


    }

    private fun init() {
        // Pull-to-refresh logs page "1" and reloads from the first page.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).setOnRefreshListener {
            addListVisitedEvent("1")
            mPresenter!!.refreshData(categoryId)
        }

        adapter = MultiTypeAdapter()
        requireView().findViewById<RecyclerView>(R.id.rv).run {
            layoutManager = LinearLayoutManager(this@NewsFragment.context)
        }
        requireView().findViewById<RecyclerView>(R.id.rv).addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // reached the bottom of the list: request the next page, unless one is on its way
                if (!recyclerView.canScrollVertically(1) && !isLoadingMore) {
                    // The page is raised and logged before the bound check, so past the last page
                    // it still climbs but sends no request: with totalPage 3, page 3 becomes 4 and
                    // nothing loads.
                    currentPage++
                    addListVisitedEvent(currentPage.toString())
                    if (currentPage <= totalPage) {
                        // Set only when a request goes out; loadMoreList or loadMoreFail clears
                        // it, and until then bottom hits are ignored.
                        isLoadingMore = true
                        mPresenter!!.loadMoreData(categoryId, currentPage)
                    }
                }
            }
        })

        newsFirstViewBinder = NewsFirstViewBinder()
        newsLargeViewBinder = NewsLargeViewBinder()
        newsSmallViewBinder = NewsSmallViewBinder()
        adViewBinder = AdViewBinder()

        adapter.register(AdBean::class.java, adViewBinder)

        // The linker picks a binder per Post by adapter position, ads included: 0 uses the first
        // binder, any other position divisible by 4 or a first category id of 99999 uses the large
        // one, and the rest use the small one. Positions 0, 4 and 5 give first, large and small.
        adapter.register(Post::class.java)
            .to(newsFirstViewBinder, newsLargeViewBinder, newsSmallViewBinder)
            .withClassLinker { position, newsBean ->
                val category = newsBean.categories.firstOrNull()//获取第一个分类
                val id = category?.id
                when {
                    position == 0 -> {
                        NewsFirstViewBinder::class.java
                    }
                    //如果位置位于第四个或者id是99999,则使用NewsLargeViewBinder
                    position % 4 == 0 || id == 99999L -> {
                        NewsLargeViewBinder::class.java
                    }
                    else -> {
                        NewsSmallViewBinder::class.java
                    }
                }

            }

        // The adapter keeps this same Items object, so later clear or addAll followed by
        // notifyDataSetChanged updates the list.
        adapter.items = data
        requireView().findViewById<RecyclerView>(R.id.rv).adapter = adapter

        // Shows the spinner for the first load; refreshList or refreshFail hides it.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = true
        mPresenter!!.refreshData(categoryId)
    }

    override fun refreshFail(data: String) {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = false
        toast(data)
    }

    override fun loadMoreFail(data: String) {
        isLoadingMore = false
        currentPage-- // the failed page is asked for again at the next bottom hit
        toast(data)
    }

    /**
     * Resets paging to page 1, replaces posts, rebuilds data, then lets AdUtils insert ads before
     * notifying the adapter.
     */
    override fun refreshList(data: NewsResponse) {
        refreshDate = System.currentTimeMillis()
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = false
        totalPage = data.pages
        posts = data.posts
        currentPage = 1
        newsFirstViewBinder.setData(posts)
        newsLargeViewBinder.setData(posts)
        newsSmallViewBinder.setData(posts)
        this.data.clear()
        this.data.addAll(posts)
        AdUtils.insertAdToList(categoryId.toInt(), this.data)
        adapter.notifyDataSetChanged()
    }

    /**
     * Appends the page without ads. Only the large and small binders get the longer list; the
     * first binder keeps the list from the last refresh.
     */
    override fun loadMoreList(data: NewsResponse) {
        isLoadingMore = false
        totalPage = data.pages
        this.data.addAll(data.posts)
        posts.addAll(data.posts)
        newsLargeViewBinder.setData(posts)
        newsSmallViewBinder.setData(posts)
        adapter.notifyDataSetChanged()
    }


    /**
     * Logs a "list_visited" event with the category and page as strings; the fragment must be
     * attached, because activity is cast with as Context.
     */
    private fun addListVisitedEvent(page: String) {
        val bundle = Bundle()
        bundle.putString("cat_id", categoryId.toString())
        bundle.putString("page", page)
        FirebaseAnalytics.getInstance(activity as Context).logEvent("list_visited", bundle)
    }

}
