/*
 * Shows a sign-up form and sends its fields to a RegisterPresenter. Tapping register builds a map
 * with the username, email, md5-hashed password and stored device id. The presenter calls
 * registerSuccess, which saves the session id and email. It then opens the coupon list when
 * isFromGame is set, otherwise the settings screen, and closes itself.
 */
package com.garvanex.activity.activity

import android.content.Intent
import android.os.Bundle

import com.garvanex.activity.R
import com.garvanex.activity.mvp.MvpActivity
import com.garvanex.activity.mvp.RegisterView
import com.garvanex.activity.mvp.presenter.RegisterPresenter
import com.garvanex.activity.net.responce.AccountResponse
import com.garvanex.activity.utils.Preference
import com.garvanex.activity.utils.md5
import kotlinx.android.synthetic.main.activity_register.*

/**
 * 描述：注册页面
 */
class RegisterActivity : MvpActivity<RegisterPresenter>(), RegisterView {
    override fun getLayout(): Int = R.layout.activity_register

    // These share keys with LoginActivity, so both screens read and write the same stored values.
    private var deviceId: String by Preference("device_id", "")
    private var sessionId: String by Preference("session_id", "")
    private var email: String by Preference("email", "")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mPresenter = RegisterPresenter()
        // The presenter must be attached before the click listener can call register.
        mPresenter?.attachView(this)

        tv_register.setOnClickListener {
            val map = mapOf(
                    Pair("action", "register"),
                    Pair("username", et_nickname.text.toString()),
                    Pair("email", et_email.text.toString()),
                    Pair("password", et_psw.text.toString().md5()),
                    Pair("device_id", deviceId)
            )
            mPresenter?.register(map)
        }
    }

    override fun registerSuccess(data: AccountResponse) {
        // Unlike login, this does not overwrite the stored device id. Whatever value was stored
        // before registration is kept.
        sessionId = data.session_id
        email = et_email.text.toString()
        // The flag defaults to false, so a normal launch always leads to SettingActivity.
        if (intent.getBooleanExtra("isFromGame", false)) {
            startActivity(Intent(this, CouponListActivity::class.java))
        } else {
            startActivity(Intent(this, SettingActivity::class.java))
        }
        finish()
    }
}
