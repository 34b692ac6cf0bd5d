/*
 * Shows the visible categories read from the local database as swipeable tabs and rebuilds them
 * when an event bus reports a category change. On first visibility the fragment loads the
 * categories, wires the add button to post a message on the bus, and subscribes for messages of
 * type 2, each of which reloads the categories and replaces the pager adapter. Both the initial
 * load and every reload go through the same method.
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

import kotlinx.android.synthetic.main.fragment_today.*

import RxBus
import registerInBus

class HeadLineFragment : BaseFragment<BasePresenter<*>>() {
    override fun getLayoutRes(): Int {
        return R.layout.fragment_today
    }

    override fun onFragmentFirstVisible() {
        initData()

        iv_add.setOnClickListener{
            RxBus.send(MsgEvent(1, 1))
        }

        val subscribe = RxBus.rxBus.ofType(MsgEvent::class.java)
            .subscribe { s ->
                if (s?.type == 2) {
                    initData()
                }
            }
        // Ties the subscription to this fragment through registerInBus.
        subscribe.registerInBus(this)
    }

    private fun initData() {
        categoryList = MyApplication.daoSession.categoryDao.queryBuilder()
            .where(
                CategoryDao.Properties.IsShow.eq(true),
                CategoryDao.Properties.Id.notEq(99999),
                CategoryDao.Properties.Id.notEq(17264)
            )
            .orderAsc(CategoryDao.Properties.Position)
            .orderAsc(CategoryDao.Properties.Ordering)
            .list()
        tabLayout.setupWithViewPager(viewpager)
        val adapter = CategoryPagerAdapter(categoryList, childFragmentManager)
        viewpager.adapter = adapter
        // Keeps every category page alive; with an empty list ViewPager falls back to its minimum
        // of one.
        viewpager.offscreenPageLimit = categoryList.size
    }

    private lateinit var categoryList: List<Category>
}
