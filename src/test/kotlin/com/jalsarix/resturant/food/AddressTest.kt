/*
 * Covers the logged-in customer's address book in NewMainActivity under Robolectric, checking each
 * action on screen and in the customer record held by the test server. Addresses are reached
 * through the rvAddress list, where row 0 holds the add-new entry, and confirmations go through
 * the common dialog. Each test starts from the address list, opened either from the profile or,
 * for the checkout case, by navigating with isFromCheckOutAddress.
 */
package com.jalsarix.resturant.food

import android.view.View
import android.widget.EditText
import androidx.core.os.bundleOf
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.jalsarix.resturant.food.fragments.profile.manageAddress.addEditAddress.AddEditAddressFragment
import com.jalsarix.resturant.food.fragments.profile.manageAddress.addEditAddress.LatLngInput
import com.jalsarix.resturant.food.fragments.profile.manageAddress.addEditAddress.LatLngInputData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import standin.a
import standin.s

/** A logged-in customer's addresses: add, edit, delete, current location, from checkout. */
@RunWith(RobolectricTestRunner::class)
class AddressTest {
    private lateinit var main: NewMainActivity
    private val nav get() = Navigation.findNavController(main, R.id.main_container)
    private val root get() = main.window.decorView
    /**
     * The first customer's addresses as stored on the server, read again on every access.
     */
    private val saved get() = Screens.server!!.state.customers[0].a("common_customer_Address").map { it.asJsonObject }
    private fun field(id: Int) = v<EditText>(id)
    private fun <T : View> v(id: Int): T = main.findViewById<T>(id) ?: Screens.waitUntil { main.findViewById<View>(id) != null }.let { v(id) }
    private fun tap(id: Int) = v<View>(id).performClick()
    private fun at(id: Int) = Screens.waitUntil { nav.currentDestination?.id == id }
    private fun row(i: Int, id: Int) = v<RecyclerView>(R.id.rvAddress)
        .findViewHolderForAdapterPosition(i)!!.itemView.findViewById<View>(id).performClick()
    private fun ok() = ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_common_ok).performClick()
    /**
     * Types the code while the postcode field has focus, then moves focus to the house number, the
     * way a user would leave the field.
     */
    private fun postcode(code: String) { field(R.id.etPostCode).apply { requestFocus(); setText(code) }; field(R.id.etHouseNo).requestFocus() }
    private fun addresses(fromCheckout: Boolean = false) {
        main = Screens.launch(); Screens.login(main)
        // No screen of the app opens the list with isFromCheckOutAddress true: the test navigates there.
        if (fromCheckout) nav.navigate(R.id.showAddressFragment, bundleOf("isFromCheckOutAddress" to true))
        else tap(R.id.tvProfileAddresses)
        Screens.shows(root, "10, Downing Street, London, SW1A 2AA")
    }
    /**
     * Waits for the text and then returns it, so that Screens.gone can wait for it to disappear.
     */
    private fun shows(text: String) = text.also { Screens.shows(root, it) }
    private fun newAddress() { addresses(); row(0, R.id.tvAddressAddNew); at(R.id.addEditAddressFragment) }

    @Test
    fun newAddressFoundByPostcodeIsSavedAndListed() {
        newAddress()
        field(R.id.etHouseNo).setText("5")
        postcode("WC2N 5DU")
        // The postcode lookup fills in the street name asynchronously.
        Screens.waitUntil { field(R.id.etStreetName).text.toString() == "Trafalgar Square" }
        tap(R.id.workLay); tap(R.id.btnContinue); at(R.id.addressLocationFragment)
        // The location step shows the position found for the postcode, rounded to four decimals.
        Screens.shows(root, "Position: 51.5080, -0.1281")
        tap(R.id.btnLocationSave); at(R.id.showAddressFragment)
        // Position 3 comes after the add-new row and the two existing addresses, so the new
        // address is bound to a view before it is checked.
        v<RecyclerView>(R.id.rvAddress).scrollToPosition(3)
        Screens.shows(root, "5, Trafalgar Square, London, WC2N 5DU")
        assertEquals("Work", saved.last().s("common_customer_address_Label"))
    }

    @Test
    fun editedAndDeletedAddressesReachTheStandIn() {
        addresses()
        // Row 2 is the second saved address, because row 0 is the add-new entry.
        row(2, R.id.tvAddressEdit); at(R.id.addEditAddressFragment)
        field(R.id.etHouseNo).setText("11")
        // The Others panel opened and cancelled keeps the address's own label.
        tap(R.id.otherLay); tap(R.id.tvCancel)
        tap(R.id.btnContinue); at(R.id.addressLocationFragment)
        tap(R.id.btnLocationSave); at(R.id.showAddressFragment)
        Screens.shows(root, "11, Pancras Road")
        // Row 1 is the first saved address, the Downing Street one, and it is deleted after
        // confirmation.
        row(1, R.id.tvAddressDelete); ok()
        Screens.waitUntil { saved.size == 1 && Screens.texts(root).none { "Downing" in it } }
        // The remaining address has the new house number and still has its own Work label.
        assertEquals(listOf("11", "Work"), listOf("Line_1", "Label").map { saved[0].s("common_customer_address_$it") })
    }

    @Test
    fun currentLocationFillsTheAddressFromLatLng() {
        newAddress()
        tap(R.id.currentLocationLay)
        Screens.settle()
        // The fused client binds Google Play services, absent under Robolectric: no location comes.
        assertEquals("", field(R.id.etPostCode).text.toString())
        // What its callback then does with a location:
        val page = main.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments[0]
        (page as AddEditAddressFragment).viewModel.getAddressFromLatLng(LatLngInputData(LatLngInput(51.508, -0.128)))
        Screens.waitUntil { field(R.id.etPostCode).text.toString() == "WC2N 5DU" }
        assertEquals("Trafalgar Square", field(R.id.etStreetName).text.toString())
    }

    @Test
    fun fromCheckoutTabsChangeTheBasketAndDeliverHereSetsItsAddress() {
        addresses(fromCheckout = true)
        // Read again on each call, so every wait sees the current server basket.
        val basket = { Screens.server!!.state.baskets["6224742|1"]!! }
        val tabs = v<TabLayout>(R.id.tabLayout)
        tabs.getTabAt(1)!!.view.performClick()
        // Choosing the Collection tab changes the basket type and finishes the activity.
        Screens.waitUntil { basket().type == "Collection" && main.isFinishing }
        tabs.getTabAt(0)!!.view.performClick()
        Screens.waitUntil { basket().type == "Delivery" && main.findViewById<View>(R.id.addressLay).isShown }
        // Choosing Deliver here on the first address and confirming sets the basket's billing
        // postcode.
        row(1, R.id.tvAddressDeliverHere); ok()
        Screens.waitUntil { basket().address.s("pos_basket_Customer_Billing_Postcode") == "SW1A 2AA" }
    }

    @Test
    fun emptyFieldsAndAnUnknownPostcodeAreRefused() {
        newAddress()
        tap(R.id.btnContinue)
        // Each missing field gives its own message, and the form stays on screen.
        Screens.gone(root, shows("Please enter your house number or name"))
        field(R.id.etHouseNo).setText("5")
        postcode("ZZ1 1ZZ")
        // An unknown postcode shows a message that then disappears.
        Screens.gone(root, shows("Postcode not found"))
        tap(R.id.btnContinue)
        Screens.shows(root, "Please enter your street name")
        assertEquals(R.id.addEditAddressFragment, nav.currentDestination?.id)
    }
}
