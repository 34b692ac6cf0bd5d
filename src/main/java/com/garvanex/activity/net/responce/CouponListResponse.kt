/*
 * Coupon list on the account reply shape; it stays empty when coupons is absent.
 */
package com.garvanex.activity.net.responce

import com.garvanex.activity.bean.Coupon

class CouponListResponse : AccountResponse() {
    var coupons: List<Coupon> = emptyList()

}
