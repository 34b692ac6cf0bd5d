/*
 * Lets the user request a password-reset email. Tapping tv_find_psw sends a "forget_pw" action
 * with the typed email through the presenter. getPasswordSuccess then shows a toast saying the
 * email was sent.
 */
package com.garvanex.activity.activity

import android.os.Bundle
import com.garvanex.activity.R
import com.garvanex.activity.mvp.ForgetPasswordView
import com.garvanex.activity.mvp.MvpActivity
import com.garvanex.activity.mvp.presenter.ForgetPasswordPresenter
import com.garvanex.activity.net.responce.AccountResponse
import com.garvanex.activity.utils.toast
import kotlinx.android.synthetic.main.activity_forget_psw.*

class ForgetPswActivity : MvpActivity<ForgetPasswordPresenter>(), ForgetPasswordView {

    override fun getLayout(): Int = R.layout.activity_forget_psw

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPresenter = ForgetPasswordPresenter()
        mPresenter?.attachView(this)
        tv_find_psw.setOnClickListener {
            // The email is read from the field at each tap and sent exactly as typed.
            val params = mapOf(
                    "action" to "forget_pw",
                    "email" to et_email.text.toString()
            )
            mPresenter?.findPassword(params)
        }
    }

    override fun getPasswordSuccess(data: AccountResponse) {
        // Only a toast is shown, and the screen stays open afterwards.
        toast("已成功寄出电邮")
    }
}
