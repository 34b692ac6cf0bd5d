package com.garvanex.activity.mvp

import com.garvanex.activity.net.responce.AccountResponse

/**
 * Registration view; only success is reported, with the account response.
 */
interface RegisterView: IView {
    fun registerSuccess(data: AccountResponse)
}
