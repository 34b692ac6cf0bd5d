/*
 * View contract whose only callback receives the AccountResponse when getPasswordSuccess fires.
 */
package com.garvanex.activity.mvp

import com.garvanex.activity.net.responce.AccountResponse

interface ForgetPasswordView: IView {
    fun getPasswordSuccess(data: AccountResponse)
}
