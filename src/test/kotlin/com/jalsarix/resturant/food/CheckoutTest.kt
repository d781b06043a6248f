/*
 * Drives checkout against the in-process StandInServer from a launched NewMainActivity. start
 * clears Util's static basket state, launches, and by default logs in. cart adds one product from
 * the menu tab and switches to the cart tab. open builds CheckOutOptionActivity directly, with a
 * "Direction" extra, to reach one of its screens. Assertions read the server's orders and baskets,
 * and the LiveData of the view model the activity itself uses. Every step waits on the main looper
 * through Screens.waitUntil, and each tap first waits for its view to be shown.
 */
package com.jalsarix.resturant.food

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.view.*
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import com.jalsarix.resturant.food.Screens.toast
import com.jalsarix.resturant.food.Screens.waitUntil
import com.jalsarix.resturant.food.bottomsheet.AdvancePreOrderBottomSheet
import com.jalsarix.resturant.food.dialog.NoNetworkDialog
import com.jalsarix.resturant.food.util.Util
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Checkout from the basket, the directions with their extras, pre-order time, payment status. */
@RunWith(RobolectricTestRunner::class)
class CheckoutTest {
    private lateinit var main: NewMainActivity
    /**
     * Read from Screens.server on each use, so it follows whichever server the latest launch
     * started; it throws if none has been started.
     */
    private val state get() = Screens.server!!.state
    /**
     * ViewModelProvider scoped to main returns the NewMainViewModel instance the activity already
     * holds, so calls made here feed the LiveData the screen observes.
     */
    private val vm get() = ViewModelProvider(main).get(NewMainViewModel::class.java)
    /**
     * The click happens only once the view exists and is shown; clicking earlier would call
     * performClick on a null view.
     */
    private fun Activity.tap(id: Int) = waitUntil { findViewById<View>(id)?.isShown == true }.also { findViewById<View>(id).performClick() }
    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)
    private fun Activity.shows(text: String) = apply { Screens.shows(window.decorView, text) }
    /**
     * toast() first waits for any toast at all; this then keeps waiting until the latest one
     * contains the text.
     */
    private fun saw(text: String) = waitUntil { text in toast() }
    /**
     * The activity is built straight from an intent instead of through the app's navigation, so
     * only the "Direction" value and the given string extras decide which screen it shows.
     */
    private fun open(to: String, vararg extras: Pair<String, String>) = Robolectric.buildActivity(CheckOutOptionActivity::class.java,
        Intent(main, CheckOutOptionActivity::class.java).putExtra("Direction", to).apply { extras.forEach { putExtra(it.first, it.second) } }).setup().get()
    private fun start(login: Boolean = true) {
        // Util keeps the basket in static fields that outlive a test in the same JVM; clearing
        // them makes each test start as a new process would.
        Util.basket = null; Util.basketproduct_map.clear(); Util.pageContentCart = null // a fresh process
        main = Screens.launch()
        if (login) Screens.login(main)
    }
    private fun checkout() = cart().also { main.tap(R.id.menu_btn_checkout) }
    private fun cart() {
        main.binding.bottomNavigationView.selectedItemId = R.id.menu
        main.tap(R.id.menu_category_header)
        main.tap(R.id.menu_btn_add)
        // Adding is asynchronous; the product counts as added only once Util's basket map holds
        // it.
        waitUntil { Util.basketproduct_map.isNotEmpty() }
        main.binding.bottomNavigationView.selectedItemId = R.id.cart
        // The basket section being shown marks the cart fragment as loaded with the added line.
        waitUntil { main.findViewById<View>(R.id.menu_basket_section)?.isShown == true }
    }

    @Test
    fun basketCheckoutPaysAndReadsPaymentStatus() {
        start(); checkout()
        val co = Screens.follow<CheckOutOptionActivity>().shows("asha@example.com")
        // Submitting the details makes the app toast the one-time password; the next line keeps
        // only its digits to type as the code.
        co.tap(R.id.checkoutSubmit); saw("OTP is")
        co.type(R.id.checkoutOtp, toast().filter(Char::isDigit))
        co.tap(R.id.checkoutVerifyOtp)
        co.shows("Visa").findViewById<ViewGroup>(R.id.checkoutCardList).getChildAt(0).performClick()
        // Picking the first saved card starts the next screen with a basket key, which must equal
        // the key of the one order the server now holds.
        val sent = Screens.started().getStringExtra("POS_BASKET_KEY")
        val key = state.orders.single().key
        assertEquals(key, sent)
        vm.paymentStatus(key, "", "")
        waitUntil { vm.paymentStatusLivedata.value?.msg == "Payment received" }
    }

    @Test
    fun preOrderSlotOrAsSoonAsPossible() {
        start(false); cart()
        // pageContentCart carries preorder_timing_arr, which the slot check below compares
        // against.
        waitUntil { Util.pageContentCart != null }
        val basket = state.baskets.values.single()
        fun sheet(pick: (AdvancePreOrderBottomSheet) -> Unit) {
            main.tap(R.id.menu_btn_order_time)
            // The cart screen is the primary navigation fragment of the NavHost in main_container,
            // and the bottom sheet is added to that fragment's child manager, not the activity's.
            val cart = main.supportFragmentManager.findFragmentById(R.id.main_container)!!.childFragmentManager.primaryNavigationFragment!!
            var shown: AdvancePreOrderBottomSheet? = null
            // A sheet that is added but not yet resumed, or whose time list has no rows yet,
            // cannot take the click below, so the loop waits for both.
            waitUntil {
                shown = cart.childFragmentManager.fragments.filterIsInstance<AdvancePreOrderBottomSheet>().firstOrNull { it.isResumed }
                shown?.binding?.rvTime?.childCount ?: 0 > 0
            }
            // The first time row is always clicked; pick may then change the choice before change
            // confirms it.
            shown!!.binding.rvTime.getChildAt(0).performClick()
            pick(shown!!)
            shown!!.binding.change.performClick()
        }
        sheet {}
        // With nothing else picked, the first row sets the basket's dispatch to entry 1 of
        // preorder_timing_arr, not entry 0.
        waitUntil { basket.dispatch == Util.pageContentCart!!.pageContent!!.preorder_timing_arr[1].v }
        sheet { it.binding.getitby.performClick() }
        // getitby chooses as soon as possible, which the server stores as the all-zero dispatch
        // time.
        waitUntil { basket.dispatch == "0000-00-00 00:00:00" }
    }

    @Test
    fun directionsOpenWithTheirExtras() {
        start()
        // The server's basket under this key is the one the direction screens below write to.
        val mine = state.baskets.getValue("6224742|1")
        // Saving the instruction screen must send the note text into the basket's extra object.
        val note = open("Instruction", "InstructionCheckSt" to "true", "InstructionEtSt" to "No onions").shows("Peanuts")
        note.tap(R.id.checkoutSave)
        waitUntil { note.isFinishing }
        assertEquals("No onions", mine.extra.get("pos_basket_Customer_Note").asString)
        val address = open("AddresLocationUpdate", "addresLocationUpdate_houseNo" to "10", "addresLocationUpdate_streetName" to "Downing Street",
            "addresLocationUpdate_city" to "London", "addresLocationUpdate_postcode" to "SW1A 2AA")
        // The screen joins the four address extras into one comma-separated line; saving writes
        // the postcode into the basket's address object.
        address.shows("10, Downing Street, London, SW1A 2AA").tap(R.id.btnLocationSave)
        waitUntil { address.isFinishing }
        assertEquals("SW1A 2AA", mine.address.get("pos_basket_Customer_Billing_Postcode").asString)
        open("CHECKOUT_CARD").shows("Mastercard  **** 4444")
    }

    @Test
    fun badDetailsWrongOtpEmptyBasketOfflineStatus() {
        start()
        // Phone and email are filled but no name, so submitting sets the name field's error
        // instead of sending.
        val co = open("CHECKOUT_UPDATEDETAILS", "checkoutPhone" to "07700900123", "checkoutEmail" to "a@b.co")
        co.tap(R.id.checkoutSubmit)
        assertEquals("Enter your name", "${co.findViewById<EditText>(R.id.checkoutName).error}")
        co.type(R.id.checkoutName, "Asha Patel"); co.tap(R.id.checkoutSubmit)
        // A non-numeric code is refused with a toast.
        co.type(R.id.checkoutOtp, "x"); co.tap(R.id.checkoutVerifyOtp); saw("Invalid OTP")
        // Nothing was added to the basket in this test, so paying cash is refused.
        open("CHECKOUT_CARD").shows("Visa").tap(R.id.checkoutPayCash); saw("Your basket is empty")
        val cm = main.getSystemService(ConnectivityManager::class.java)
        // The current network info is kept so it can be restored after the no-network case.
        val info = cm.activeNetworkInfo
        // With no active network, paymentStatus shows NoNetworkDialog instead of reaching the
        // server.
        shadowOf(cm).setActiveNetworkInfo(null); vm.paymentStatus("SB1", "", "")
        waitUntil { ShadowDialog.getLatestDialog() is NoNetworkDialog }
        shadowOf(cm).setActiveNetworkInfo(info)
        // Try again is clicked only after the network is restored, so the retried request reaches
        // the server, which answers that the payment is not completed.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_no_network_try_again).performClick()
        waitUntil { vm.paymentStatusLivedata.value?.msg == "Payment not completed" }
    }
}
