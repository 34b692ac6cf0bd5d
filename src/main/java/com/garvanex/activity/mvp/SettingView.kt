/*
 * View contract whose single callback receives the AccountResponse returned after logout.
 */
package com.garvanex.activity.mvp

import com.garvanex.activity.net.responce.AccountResponse

interface SettingView: IView {
    fun logoutSuccess(data: AccountResponse)
}
