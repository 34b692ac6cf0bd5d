/*
 * View contract whose single callback receives the AccountResponse of a successful login.
 */
package com.garvanex.activity.mvp

import com.garvanex.activity.net.responce.AccountResponse

interface LoginView: IView {
    fun loginSuccess(data: AccountResponse)
}
