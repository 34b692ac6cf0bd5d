/*
 * Builds one pager page and one tab per shown category read from the local category table, and
 * rebuilds them whenever a MsgEvent of type 2 arrives on RxBus. The add icon posts a MsgEvent of
 * type 1. The bus subscription registered in onFragmentFirstVisible is removed in onDestroy.
 */
package com.garvanex.activity.fragment

import com.garvanex.activity.MyApplication
import com.garvanex.activity.R
import com.garvanex.activity.adapter.CategoryPagerAdapter
import com.garvanex.activity.bean.Category
import com.garvanex.activity.bean.MsgEvent
import com.garvanex.activity.dao.CategoryDao
import com.garvanex.activity.mvp.BaseFragment
import com.garvanex.activity.mvp.BasePresenter
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.fragment_today.*
import RxBus
import registerInBus

class TodayFragment : BaseFragment<BasePresenter<*>>() {
    private lateinit var catecories :List<Category>
    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        initData()
        iv_add.setOnClickListener {
            RxBus.send(MsgEvent(1,1))
        }
        RxBus.rxBus.ofType(MsgEvent::class.java)
            .subscribe(Consumer<MsgEvent<*>> { event ->
                if (null != event && event.type == 2) {
                    initData()
                }
            }).registerInBus(this)
    }

    private fun initData() {
        // Keeps categories with IsShow true, leaves out ids 99999 and 17264 (the ids
        // RecommendFragment lays out large), and sorts by Position, then by Ordering.
        catecories = MyApplication.daoSession.categoryDao.queryBuilder()
            .where(CategoryDao.Properties.IsShow.eq(true),CategoryDao.Properties.Id.notEq(99999),CategoryDao.Properties.Id.notEq(17264)).orderAsc(CategoryDao.Properties.Position).orderAsc(CategoryDao.Properties.Ordering)
            .list()
        tabLayout.setupWithViewPager(viewpager)
        val pagerAdapter = CategoryPagerAdapter(catecories, childFragmentManager)
        // Each call installs a new adapter, so a rebuild replaces every page instead of updating
        // the old adapter.
        viewpager.adapter = pagerAdapter
        // Keeps every category page in memory instead of recreating pages when they are swiped
        // away.
        viewpager.offscreenPageLimit = catecories.size
        
            pagerAdapter.notifyDataSetChanged()
    }

    override fun onDestroy() {
        super.onDestroy()
        RxBus.unRegister(this)
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_today
    }
}
