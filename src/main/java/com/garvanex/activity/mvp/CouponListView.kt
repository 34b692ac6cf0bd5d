/*
 * View contract that receives either the loaded CouponListResponse or a failure signal without
 * data.
 */
package com.garvanex.activity.mvp

import com.garvanex.activity.net.responce.CouponListResponse

interface CouponListView: IView {
    fun getCouponSuccess(data: CouponListResponse)
    fun getCouponFail()
}
