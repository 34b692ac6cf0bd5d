/*
 * Shows a login form, passes the entered credentials to a LoginPresenter and saves the returned
 * account data. Tapping the login text builds a request map and calls the presenter. The presenter
 * answers through loginSuccess, which writes the session id, device id and typed email into
 * Preference-backed properties. The screen then closes, first opening the coupon list when it was
 * launched with isFromGame.
 */
package com.garvanex.activity.activity

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.garvanex.activity.R
import com.garvanex.activity.mvp.LoginView
import com.garvanex.activity.mvp.MvpActivity
import com.garvanex.activity.mvp.presenter.LoginPresenter
import com.garvanex.activity.net.responce.AccountResponse
import com.garvanex.activity.utils.Preference
import com.garvanex.activity.utils.md5
import kotlinx.android.synthetic.main.activity_login.*

class LoginActivity : MvpActivity<LoginPresenter>(), View.OnClickListener, LoginView {

    override fun getLayout(): Int = R.layout.activity_login

    // These three properties read and write through the Preference delegate under the given keys,
    // falling back to the given default.
    private var sessionId: String by Preference("session_id", "")
    private var deviceId: String by Preference("device_id", "")
    private var email: String by Preference("email", "")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The presenter is created and attached before the listeners are set, so a click always
        // has a presenter that can report back to this view.
        mPresenter = LoginPresenter()
        mPresenter?.attachView(this)

        tv_register.setOnClickListener(this)
        tv_forget_psw.setOnClickListener(this)
        tv_login.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        when (view!!.id) {
            R.id.tv_forget_psw -> startActivity(Intent(this, ForgetPswActivity::class.java))
            R.id.tv_register -> startActivity(Intent(this, RegisterActivity::class.java))
            R.id.tv_login -> {
                // The device id sent here is the stored one. A value the server returned in an
                // earlier loginSuccess is reused, and it is replaced again on the next success.
                val map = mapOf(
                        Pair("action", "login"),
                        Pair("email", et_email.text.toString()),
                        Pair("password", et_psw.text.toString().md5()),
                        Pair("device_id", deviceId)
                )
                mPresenter?.login(map)
            }
        }
    }

    override fun loginSuccess(data: AccountResponse) {
        sessionId = data.session_id
        deviceId = data.device_id
        email = et_email.text.toString()
        // Without the extra the flag reads false, so the activity just finishes and the previous
        // screen shows again.
        if (intent.getBooleanExtra("isFromGame", false)) {
            startActivity(Intent(this, CouponListActivity::class.java))
        }
        finish()
    }

}
