/*
 * Lists the current user's coupons in a RecyclerView, with a MultiTypeAdapter rendering each
 * Coupon through CouponViewBinder. onCreate attaches the presenter and builds the adapter.
 * onResume then asks the presenter for the list, sending the email and session_id stored via
 * Preference. getCouponSuccess refills the single shared Items list and toggles the empty view.
 * getCouponFail blanks the stored session and device ids and closes the screen.
 */
package com.garvanex.activity.activity

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.garvanex.activity.R
import com.garvanex.activity.bean.Coupon
import com.garvanex.activity.itemViewBinder.CouponViewBinder
import com.garvanex.activity.mvp.CouponListView
import com.garvanex.activity.mvp.MvpActivity
import com.garvanex.activity.mvp.presenter.CouponListPresenter
import com.garvanex.activity.net.responce.CouponListResponse
import com.garvanex.activity.utils.Preference
import kotlinx.android.synthetic.main.activity_coupons.*
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

/**
 * 优惠券列表
 * 进入的时候需要登录后给出的session_id
 */
class CouponListActivity : MvpActivity<CouponListPresenter>(), CouponListView {

    private var sessionId: String by Preference("session_id", "")
    private var email: String by Preference("email", "")
    private var deviceId: String by Preference("device_id", "")

    override fun getLayout(): Int = R.layout.activity_coupons

    private lateinit var coupons: List<Coupon>
    /**
     * This one Items instance is given to the adapter once and then changed in place, so the
     * adapter keeps showing it after each reload.
     */
    private val data = Items()
    private lateinit var adapter: MultiTypeAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPresenter = CouponListPresenter()
        mPresenter?.attachView(this)
        initView()
    }

    private fun initView() {
        adapter = MultiTypeAdapter()
        recyclerView.layoutManager = LinearLayoutManager(this)
        adapter.register(Coupon::class.java, CouponViewBinder())
        adapter.items = data
        recyclerView.adapter = adapter
    }

    override fun getCouponSuccess(data: CouponListResponse) {
        coupons = data.coupons
        // If the response has zero coupons, emptyView becomes visible and the list below is
        // cleared to nothing.
        emptyView.visibility = if (coupons.isEmpty()) View.VISIBLE else View.GONE
        // Clearing before adding keeps repeated reloads from onResume from duplicating entries.
        this.data.clear()
        this.data.addAll(coupons)
        adapter.notifyDataSetChanged()
    }

    override fun getCouponFail() {
        // Both stored values go back to their empty defaults before the activity finishes.
        sessionId = ""
        deviceId = ""
        finish()
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, not only the first, so the list is requested again whenever
        // the screen returns to the front.
        val params = mapOf(
                "action" to "userCouponList",
                "email" to email,
                "session_id" to sessionId
        )
        mPresenter?.getCouponList(params)
    }

}
