/*
 * Exercises the coupon list and detail screens against the service reached through
 * RetrofitManager. logIn calls the login endpoint and writes session_id, device_id and email into
 * the "default" shared preferences before the activities start. waitFor polls until the screens'
 * asynchronous loads and replies have landed. The tests cover listing and redeeming a coupon, a
 * refused session, an account with no coupons and a wrong shop password.
 */
package com.garvanex.activity

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garvanex.activity.activity.CouponDetailActivity
import com.garvanex.activity.activity.CouponListActivity
import com.garvanex.activity.bean.Coupon
import com.garvanex.activity.net.RetrofitManager
import com.garvanex.activity.utils.md5
import me.drakeet.multitype.MultiTypeAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CouponTest : AppTestSupport() {
    /**
     * Mode 0 opens the file as private; as a getter, it fetches the preferences on each use.
     */
    private val prefs get() = RuntimeEnvironment.getApplication().getSharedPreferences("default", 0)
    private val couponUrl = "http://api.coupon-host.example/coupon.php"

    /** Logs in on the server and stores the session as LoginActivity does. */
    private fun logIn(email: String, password: String): String {
        // The password is sent as its md5 hash, and the endpoint URL is passed on each call.
        val r = RetrofitManager.service.login(mapOf("action" to "login", "email" to email, "password" to password.md5(),
                "device_id" to "dev-9"), "http://api.coupon-host.example/account.php").blockingFirst()
        // commit writes synchronously, so the session is stored before any activity reads it.
        prefs.edit().putString("session_id", r.session_id).putString("device_id", "dev-9").putString("email", email).commit()
        return r.session_id
    }

    /**
     * Clicks exchange, types the password into the latest dialog and confirms. It returns that
     * dialog so callers can tell whether a new dialog replaced it.
     */
    private fun redeemWith(detail: CouponDetailActivity, password: String): AlertDialog {
        detail.findViewById<View>(R.id.tv_exchange).performClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        dialog.findViewById<TextView>(R.id.et_psw_confirm).text = password
        dialog.findViewById<View>(R.id.tv_confirm).performClick()
        return dialog
    }

    @Test
    fun userWithTwoCouponsRedeemsOne() {
        logIn("ming@example.com", "secret123")
        val controller = Robolectric.buildActivity(CouponListActivity::class.java).setup()
        val list = controller.get()
        val rv = list.findViewById<RecyclerView>(R.id.recyclerView)
        // Waits until both coupons are in the adapter.
        waitFor("coupons") { rv.adapter!!.itemCount == 2 }
        // A measure of (0, 0) uses unspecified specs; the layout then creates the view holders
        // that findViewHolderForAdapterPosition needs.
        rv.measure(0, 0); rv.layout(0, 0, 1000, 2000)
        val row = rv.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("免費咖啡一杯", row.findViewById<TextView>(R.id.tv_company_name).text.toString())
        assertEquals("優惠期至2025-12-31", row.findViewById<TextView>(R.id.tv_end_date).text.toString())
        assertEquals(View.GONE, list.findViewById<View>(R.id.emptyView).visibility)

        row.performClick()
        val detail = Robolectric.buildActivity(CouponDetailActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        assertEquals("海港咖啡", detail.findViewById<TextView>(R.id.tv_company_name).text.toString())
        val asked = redeemWith(detail, "8888")
        // A newer dialog than the password dialog means the server's reply has been shown.
        waitFor("success dialog") { ShadowAlertDialog.getLatestAlertDialog() !== asked }
        val done = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("兑换成功", shadowOf(done).message.toString())
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("detail closed") { detail.isFinishing }

        // the list is fetched again on resume and shows the coupon redeemed
        controller.pause().resume()
        val items = (rv.adapter as MultiTypeAdapter).items
        // The reload shows the first coupon with status "1", while the second stays at "0".
        waitFor("reload") { (items[0] as Coupon).coupon_status == "1" }
        assertEquals("0", (items[1] as Coupon).coupon_status)
    }

    @Test
    fun refusedSessionClearsItAndClosesTheList() {
        // Plants a session that the server refuses.
        prefs.edit().putString("session_id", "S-old").putString("device_id", "dev-9").putString("email", "ming@example.com").commit()
        val list = Robolectric.buildActivity(CouponListActivity::class.java).setup().get()
        waitFor("closed") { list.isFinishing }
        // The default "x" tells a missing key apart from one cleared to an empty string.
        assertEquals("", prefs.getString("session_id", "x"))
        assertEquals("", prefs.getString("device_id", "x"))
        assertEquals("登入已失效，請重新登入", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun userWithoutCouponsSeesTheEmptyView() {
        // Registers a fresh account with an empty device_id; it has no coupons, so its list must
        // show the empty view.
        RetrofitManager.service.register(mapOf("action" to "register", "username" to "Zoe", "email" to "zoe@example.com",
                "password" to "z".md5(), "device_id" to ""), "http://api.coupon-host.example/account.php").blockingFirst()
        logIn("zoe@example.com", "z")
        val list = Robolectric.buildActivity(CouponListActivity::class.java).setup().get()
        waitFor("empty view") { list.findViewById<View>(R.id.emptyView).visibility == View.VISIBLE }
        assertFalse(list.isFinishing)
    }

    @Test
    fun wrongShopPasswordShowsTheServersMessage() {
        val session = logIn("ming@example.com", "secret123")
        // Fetches the list directly and takes the second coupon, index 1, as the "coupon" extra
        // for the detail screen.
        val coupon = RetrofitManager.service.getCouponList(mapOf("action" to "userCouponList", "email" to "ming@example.com",
                "session_id" to session), couponUrl).blockingFirst().coupons[1]
        val intent = Intent(RuntimeEnvironment.getApplication(), CouponDetailActivity::class.java).putExtra("coupon", coupon)
        val detail = Robolectric.buildActivity(CouponDetailActivity::class.java, intent).setup().get()
        val asked = redeemWith(detail, "8888")
        waitFor("toast") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("商戶密碼錯誤", ShadowToast.getTextOfLatestToast())
        // The password dialog is still the latest, so no success dialog appeared, and the detail
        // screen stays open.
        assertSame(asked, ShadowAlertDialog.getLatestAlertDialog())
        assertFalse(detail.isFinishing)
    }
}
