/*
 * Exercises login and the account screens of NewMainActivity under Robolectric. Tests read and
 * change the server state through Screens.server and the a and s JSON helpers. The v helper keeps
 * retrying a view lookup until the view exists, so steps can tap views on screens that are still
 * loading. Each test either starts on the login tab or logs in through Screens.login and opens one
 * profile entry.
 */
package com.jalsarix.resturant.food

import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import com.jalsarix.resturant.food.fragments.auth.login.entity.Config
import com.jalsarix.resturant.food.fragments.auth.login.entity.Customer
import com.jalsarix.resturant.food.fragments.auth.login.entity.LoginInput
import com.jalsarix.resturant.food.restrurentDetails.RestaurantDetailActivity
import com.jalsarix.resturant.food.util.PreferenceUtility
import com.google.gson.Gson
import java.util.logging.Handler
import java.util.logging.LogRecord
import java.util.logging.Logger
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import standin.a
import standin.s

/** Log in with the OTP, bookmarks, notification settings. */
@RunWith(RobolectricTestRunner::class)
class AccountTest {
    private lateinit var main: NewMainActivity
    private val nav get() = Navigation.findNavController(main, R.id.main_container)
    private val asha get() = Screens.server!!.state.customers[0]
    private fun type(id: Int, text: String) = v<EditText>(id).setText(text)
    /**
     * Returns the view if it is present; otherwise it waits for the view and looks again, and the
     * repeated call then finds it.
     */
    private fun <T : View> v(id: Int): T = main.findViewById<T>(id) ?: Screens.waitUntil { main.findViewById<View>(id) != null }.let { v(id) }
    private fun tap(id: Int) = v<View>(id).performClick()
    private fun at(id: Int) = Screens.waitUntil { nav.currentDestination?.id == id }
    private fun toast(text: String) = Screens.waitUntil { Screens.toast() == text }
    private fun loginTab() { main = Screens.launch(); main.binding.bottomNavigationView.selectedItemId = R.id.login; at(R.id.loginFragment) }
    private fun open(entry: Int, screen: Int) { main = Screens.launch(); Screens.login(main); tap(entry); at(screen) }

    @Test
    fun phoneThenTheIssuedOtpLogsInAndShowsTheAccount() {
        val logged = StringBuffer()
        // Captures OkHttp's log messages so the test can check later that the OTP never appears in
        // the log.
        Logger.getLogger(OkHttpClient::class.java.name).addHandler(object : Handler() {
            override fun publish(record: LogRecord) { logged.append(record.message) }
            override fun flush() {}
            override fun close() {}
        })
        loginTab()
        type(R.id.etLoginPhone, "07700900123"); tap(R.id.btnLoginSendOtp); at(R.id.otpFragment)
        // The phone number reaches the OTP screen inside a serialized LoginInput, and the OTP is
        // still empty at that point.
        val input = (nav.currentBackStackEntry!!.arguments!!.getSerializable("inputData") as LoginInput).inputData
        assertEquals("07700900123" to "", input.phone to input.otp)
        val otp = Screens.server!!.state.otps["07700900123"]!!
        // The issued code is read from the server state, and the toast must contain it.
        assertTrue(Screens.toast().contains(otp))
        type(R.id.etOtp, otp); tap(R.id.btnVerifyOtp); at(R.id.account)
        Screens.shows(main.window.decorView, "Asha Patel") // read from the stored "user_info"
        assertTrue(PreferenceUtility.getBoolean("is_loggedin"))
        // The saved config is read back through Gson as a Config object.
        assertEquals("1", (PreferenceUtility.getObject("user_config", Config::class.java) as Config).usrId)
        assertFalse(otp in logged) // this build is no debug build: no bodies in the log
    }

    @Test
    fun emptyFieldsBadPhoneAndWrongOtpAreRefused() {
        loginTab()
        // Each bad input must be refused with its own toast before any navigation happens.
        tap(R.id.btnLoginSendOtp); toast("Please enter your mobile number")
        type(R.id.etLoginPhone, "12"); tap(R.id.btnLoginSendOtp); toast("Please enter a valid mobile number")
        type(R.id.etLoginPhone, "07700900123"); tap(R.id.btnLoginSendOtp); at(R.id.otpFragment)
        tap(R.id.btnVerifyOtp); toast("Please enter the OTP")
        type(R.id.etOtp, "99999"); tap(R.id.btnVerifyOtp); toast("Invalid OTP") // issued OTPs have 4 digits
        assertFalse(PreferenceUtility.getBoolean("is_loggedin"))
        // After a wrong OTP the user stays on the OTP screen and is still logged out.
        assertEquals(R.id.otpFragment, nav.currentDestination?.id)
    }

    @Test
    fun bookmarkedStoreOpensAndIsRemovedAfterConfirm() {
        open(R.id.tvProfileBookmarks, R.id.showBookMarksFragment)
        val list = v<RecyclerView>(R.id.rvBookmark)
        Screens.shows(list, "Spice Garden")
        // Tapping a bookmark opens the store's detail activity and passes the store's SSIP as an
        // extra.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val store = Screens.started()
        assertEquals(RestaurantDetailActivity::class.java.name, store.component!!.className)
        assertEquals("spicegarden.standin.local", store.getStringExtra("SSIP"))
        // Removal needs confirmation in the common dialog; afterwards the list shows its empty
        // text and the server holds no bookmarks.
        tap(R.id.tvBookmarkRemove)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_common_ok).performClick()
        Screens.shows(main.window.decorView, "No bookmarks yet")
        assertEquals(0, asha.a("common_customer_Bookmark").size())
    }

    private fun stored() = Gson().toJsonTree(PreferenceUtility.getObject("user_info", Customer::class.java)).asJsonObject

    @Test
    fun eachNotificationSwitchIsSavedOnTheStandIn() {
        open(R.id.tvProfileNotifications, R.id.settingsFragment)
        val ids = listOf(R.id.swOrderApp, R.id.swOrderSms, R.id.swOrderEmail, R.id.swOfferApp, R.id.swOfferSms, R.id.swOfferEmail)
        val keys = listOf("Order_App", "Order_Sms", "Order_Email", "Offers_App", "Offers_Sms", "Offers_Email")
        for ((id, key) in ids.zip(keys)) {
            // Each switch is flipped from whatever state it starts in, so the expected value
            // depends on that starting state.
            val on = !v<CompoundButton>(id).isChecked
            tap(id)
            val want = if (on) "Yes" else "No"
            // The reply is in (the stored customer follows it) before the next tap.
            Screens.waitUntil { asha.s("common_customer_Notification_$key") == want && stored().s("common_customer_Notification_$key") == want }
        }
        Screens.settle()
        // These final states are each switch's starting value flipped once.
        assertEquals(listOf(false, false, true, false, true, true), ids.map { v<CompoundButton>(it).isChecked })
        assertEquals("Yes", stored().s("common_customer_Notification_Offers_Email"))
    }
}
