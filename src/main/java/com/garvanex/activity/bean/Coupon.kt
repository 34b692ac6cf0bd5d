/*
 * Immutable coupon record; @Parcelize generates the Parcelable writing and reading of all thirteen
 * constructor properties, so it can pass between Android components.
 */
package com.garvanex.activity.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Coupon(val coupon_token: String,
                  val terms: String,
                  val desc: String,
                  val prize_title: String,
                  val prize_id: String,
                  val company_name: String,
                  val prize_img_url: String,
                  val coupon_status: String,
                  val reward_date: String,
                  val shop_name: String?,
                  val redeem_date: String,
                  val prize_start_date: String,
                  val prize_end_date: String) : Parcelable
