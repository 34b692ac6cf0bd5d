/*
 * View contract whose single callback receives the AccountResponse of a successful redeem.
 */
package com.garvanex.activity.mvp

import com.garvanex.activity.net.responce.AccountResponse

interface CouponDetailView: IView {
    fun redeemSuccess(data: AccountResponse)
}
