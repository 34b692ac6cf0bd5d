/*
 * View contract with one callback that receives a LuckyDrawResponse to display.
 */
package com.garvanex.activity.mvp

import com.garvanex.activity.net.responce.LuckyDrawResponse

interface CouponView: IView {
    fun showLuckyDrawResult(data: LuckyDrawResponse)
}
