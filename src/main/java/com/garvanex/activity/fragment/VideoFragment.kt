/*
 * Shows a paged list of video posts for one fixed category in a pull-to-refresh RecyclerView, with
 * ads mixed into the first page. The presenter is created and attached on first visibility, and
 * only then does init wire the refresh and scroll listeners and the adapter and request the first
 * page, because every listener dereferences mPresenter. The presenter answers through refreshList,
 * loadMoreList, refreshFail and loadMoreFail, which share currentPage, totalPage, isLoadingMore
 * and the data list with the scroll listener.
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
import com.garvanex.activity.itemViewBinder.AdViewBinder
import com.garvanex.activity.itemViewBinder.VideoBannerViewBinder
import com.garvanex.activity.itemViewBinder.VideoLargeViewBinder
import com.garvanex.activity.itemViewBinder.VideoNormalViewBinder
import com.garvanex.activity.mvp.BaseFragment
import com.garvanex.activity.mvp.NewListView
import com.garvanex.activity.mvp.presenter.NewsListPresenter
import com.garvanex.activity.net.responce.NewsResponse
import com.garvanex.activity.utils.AdUtils
import com.garvanex.activity.utils.toast
import kotlinx.android.synthetic.main.fragment_news.*
import me.drakeet.multitype.ClassLinker
import me.drakeet.multitype.ItemViewBinder
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

class VideoFragment : BaseFragment<NewsListPresenter>(), NewListView {
    /**
     * Time in milliseconds of the last successful refresh; 0 means no refresh has succeeded yet,
     * and onFragmentResume then skips its auto refresh.
     */
    private var refreshDate: Long=0
    private var categoryId: Long = 17264L
    private var currentPage:Int = 1
    private var totalPage:Int = 1
    /**
     * Keeps at most one load-more request in flight; both loadMoreList and loadMoreFail clear it.
     */
    private var isLoadingMore = false
    private lateinit var adapter: MultiTypeAdapter
    private lateinit var adViewBinder: AdViewBinder
    /**
     * The adapter's backing list, holding Post and AdBean items mixed; it is the same instance
     * given to adapter.items, so in-place changes show after notifyDataSetChanged.
     */
    private val data = Items()
    /**
     * Posts only, with no ads, kept alongside data.
     */
    private var posts = arrayListOf<Post>()


    override fun getLayoutRes(): Int = R.layout.fragment_news
    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        // Created here rather than at construction, so mPresenter is null until the fragment is
        // first visible.
        mPresenter = NewsListPresenter()
        mPresenter!!.attachView(this)
        init()
    }

    override fun onFragmentResume() {
        super.onResume()
        // Auto refresh needs a prior successful refresh and more than 20000 ms since it, e.g.
        // refreshed at t and resumed at t+25000 refreshes, resumed at t+15000 does not.
        if(refreshDate!=0L&&System.currentTimeMillis()-refreshDate>1000*20){
            swipeRefresh.isRefreshing = true
            mPresenter!!.refreshData(categoryId)
        }
    }

    private fun init(){
        swipeRefresh.setOnRefreshListener{
            // A pull refresh is logged as page "1", matching the page refreshList resets to.
            addListVisitedEvent("1")
            mPresenter!!.refreshData(categoryId)
        }
        adapter = MultiTypeAdapter()
        rv.layoutManager = LinearLayoutManager(context)
        rv.addOnScrollListener(object : RecyclerView.OnScrollListener(){
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // canScrollVertically(1) false means the bottom is reached; while no page is on its
                // way the page counter advances, but a request goes out only while it is within
                // totalPage, e.g. with totalPage 3 no request follows page 3.
                if (!recyclerView.canScrollVertically(1) && !isLoadingMore) {
                    currentPage++;
                    addListVisitedEvent(currentPage.toString())
                    if(currentPage<=totalPage){
                        isLoadingMore = true
                        mPresenter!!.loadMoreData(categoryId,currentPage)
                    }

                }
            }
        })
        adViewBinder = AdViewBinder()
        adapter.register(AdBean::class.java, adViewBinder)
        // The linker's position indexes data, which includes ads, so inserted AdBean items shift
        // which posts become banner or large.
        adapter.register(Post::class.java)
            .to(VideoBannerViewBinder(), VideoLargeViewBinder(), VideoNormalViewBinder())
            .withClassLinker(object : ClassLinker<Post>{
                // banner first, a large item at positions 1, 5, 9, ..., normal items elsewhere
                override fun index(position: Int, t: Post): Class<out ItemViewBinder<Post, *>> {
                    return if (position == 0) VideoBannerViewBinder::class.java else if (position % 4 == 1) VideoLargeViewBinder::class.java else VideoNormalViewBinder::class.java
                }
            })
        // Assigns the same Items instance that refresh and load-more mutate.
        adapter.items = data
        rv.adapter = adapter
        swipeRefresh.isRefreshing = true
        mPresenter!!.refreshData(categoryId)

    }

    /**
     * Replaces the whole list with the first page and resets paging, so a later scroll asks for
     * page 2.
     */
    override fun refreshList(data: NewsResponse) {
        refreshDate = System.currentTimeMillis()
        swipeRefresh.isRefreshing = false
        totalPage = data.pages
        this.posts = data.posts
        currentPage=1
        this.data.clear()
        this.data.addAll(this.posts)
        // Only the refresh result passes through ad insertion; loadMoreList appends pages without
        // it.
        AdUtils.insertAdToList(categoryId.toInt(),this.data)
        adapter.notifyDataSetChanged()
    }

    override fun loadMoreList(data: NewsResponse) {
        isLoadingMore = false
        // totalPage is taken from each response, so a changed page count on the server moves the
        // load-more limit.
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
        // Rolls the counter back so the next time the bottom is reached the same page is requested
        // again.
        currentPage--
        toast(data)
    }

    private fun addListVisitedEvent(page:String){
        val param =  Bundle();
        param.putString("cat_id", categoryId.toString())
        param.putString("page", page)
        // Casting activity to Context requires the fragment to be attached when an event is
        // logged.
        val  mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity as Context)
        mFirebaseAnalytics.logEvent("list_visited",param)
    }

}
