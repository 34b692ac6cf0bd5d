/*
 * Shows the details of one coupon passed in the launching intent and lets the user redeem it with
 * a shop password. onCreate reads the coupon, creates and attaches the presenter, and only then
 * calls initView, which fills the views from the coupon's fields. Tapping tv_exchange opens a
 * dialog. Confirming it sends a redeem request through the presenter, combining the stored device
 * id and email, the typed password and the coupon's token. When redeemSuccess is called, it shows
 * a confirmation whose OK button closes this screen.
 */
package com.garvanex.activity.activity

import android.app.AlertDialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.widget.TextView
import com.bumptech.glide.Glide
import com.garvanex.activity.R
import com.garvanex.activity.bean.Coupon
import com.garvanex.activity.mvp.CouponDetailView
import com.garvanex.activity.mvp.MvpActivity
import com.garvanex.activity.mvp.presenter.CouponDetailPresenter
import com.garvanex.activity.net.responce.AccountResponse
import com.garvanex.activity.utils.Preference
import kotlinx.android.synthetic.main.activity_coupon_detail.*
import kotlinx.android.synthetic.main.dialog_coupon.view.*

/**
 * 优惠券详情页
 */
class CouponDetailActivity : MvpActivity<CouponDetailPresenter>(), CouponDetailView {

    override fun getLayout(): Int = R.layout.activity_coupon_detail

    // These values are read through the Preference delegate under the given keys and default to
    // empty strings. They are only sent as part of the redeem request.
    internal var deviceId: String by Preference("device_id", "")
    internal var email: String by Preference("email", "")

    lateinit var coupon: Coupon

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The intent must carry a Coupon under "coupon". This must run before initView, which
        // reads the coupon's fields.
        coupon = intent.getParcelableExtra("coupon") as Coupon
        mPresenter = CouponDetailPresenter()
        mPresenter?.attachView(this)
        initView()
    }

    private fun initView() {
        tv_company_name.text = coupon.company_name
        tv_desc.text = coupon.desc
        tv_terms.text = coupon.terms
        tv_prize_title.text = coupon.prize_title
        Glide.with(this).load(coupon.prize_img_url).into(iv_prize_img)

        tv_exchange.setOnClickListener {
            // A new dialog view is inflated on every tap, so each dialog starts with an empty
            // password field.
            val dialogView = layoutInflater.inflate(R.layout.dialog_coupon, null)
            val btn = dialogView.tv_confirm
            val editText = dialogView.findViewById<TextView>(R.id.et_psw_confirm)
            val dialogBuilder = AlertDialog.Builder(this)
                    .setView(dialogView)
            val dialog = dialogBuilder.create()
            // The password and the stored values are read when confirm is pressed, not when the
            // dialog opens.
            btn.setOnClickListener {
                val params = mapOf(
                        "action" to "redeem",
                        "device_id" to deviceId,
                        "email" to email,
                        "shopPassword" to editText.text.toString(),
                        "token" to coupon.coupon_token
                )
                mPresenter?.redeem(params)
                // The dialog closes right after the request is handed to the presenter, without
                // waiting for the result.
                dialog.dismiss()
            }
            //设置弹框背景是透明的
            dialog.window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.show()
        }
    }

    override fun redeemSuccess(data: AccountResponse) {
        // The OK button finishes this activity, so after a redeem the user leaves the detail
        // screen.
        AlertDialog.Builder(this)
                .setMessage("兑换成功")
                .setPositiveButton("ok") { dialog, which ->
                    finish()
                }.create().show()
    }

}
