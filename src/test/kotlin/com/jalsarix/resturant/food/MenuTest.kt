/*
 * Tests the menu and cart tabs of NewMainActivity, finding rows by their visible text rather than
 * by position. named walks every shown view depth first for a TextView that starts with the text.
 * tap climbs from that view through its parents to the first one that holds the wanted button id.
 * menu clears Util's static basket, launches, opens the menu tab and expands the given categories.
 * add taps a category, then a product, then waits for the cart badge. Each check reads the screen,
 * the latest toast, a dialog, or the server's single basket.
 */
package com.jalsarix.resturant.food

import android.view.*
import android.widget.*
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.jalsarix.resturant.food.Screens.shows
import com.jalsarix.resturant.food.Screens.texts
import com.jalsarix.resturant.food.Screens.toast
import com.jalsarix.resturant.food.Screens.waitUntil
import com.jalsarix.resturant.food.util.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.shadows.ShadowDialog

/** The menu tab, the basket (cart tab) and coupons against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class MenuTest {
    private lateinit var main: NewMainActivity
    private val root get() = main.window.decorView
    /**
     * single() throws unless the server holds exactly one basket.
     */
    private val basket get() = Screens.server!!.state.baskets.values.single()

    /**
     * Lazy depth-first sequence of v followed by all of its descendants.
     */
    private fun all(v: View): Sequence<View> = sequenceOf(v) + ((v as? ViewGroup)?.children?.flatMap(::all) ?: emptySequence())
    private fun named(text: String, r: View) = all(r).first { it.isShown && (it as? TextView)?.text?.startsWith(text) == true }
    private fun click(r: View, id: Int) = r.findViewById<View>(id).performClick()
    private fun tap(text: String, id: Int = R.id.menu_category_header) {
        shows(root, text)
        var row = named(text, root)
        // The climb stops at the nearest ancestor that contains the id, so the button clicked is
        // the one closest to the text; casting a parent that is not a View throws if the id is
        // never found.
        while (row.findViewById<View>(id) == null) row = row.parent as View
        click(row, id)
    }
    private fun tab(id: Int) { main.binding.bottomNavigationView.selectedItemId = id }
    /**
     * A missing badge reads as null and never matches, so badge(0) also passes when the badge
     * shows zero.
     */
    private fun badge(n: Int) = waitUntil { main.binding.bottomNavigationView.getBadge(R.id.cart)?.number == n }
    private fun add(category: String, product: String, n: Int) { tap(category); tap(product, R.id.menu_btn_add); badge(n) }
    private fun dialog(id: Int) {
        // The latest dialog may be an earlier one that is already closed, so the wait is for one
        // that is showing and holds the button.
        waitUntil { ShadowDialog.getLatestDialog()?.run { isShowing && findViewById<View>(id) != null } == true }
        ShadowDialog.getLatestDialog().findViewById<View>(id).performClick()
    }
    private fun sheet(tag: String): View {
        // A fragment found by tag before it resumes may not have a view yet, and requireView would
        // then throw.
        waitUntil { main.supportFragmentManager.findFragmentByTag(tag)?.isResumed == true }
        return main.supportFragmentManager.findFragmentByTag(tag)!!.requireView()
    }
    private fun menu(vararg categories: String) {
        Util.basket = null; Util.basketproduct_map.clear() // a fresh process
        main = Screens.launch()
        tab(R.id.menu)
        // Removing the item animator makes row changes apply in place, without animations left
        // pending.
        waitUntil { root.findViewById<RecyclerView>(R.id.menu_recycler)?.apply { itemAnimator = null } != null }
        categories.forEach { tap(it) }
    }

    @Test
    fun menuSubMenusVegFilterAndNotice() {
        menu("Mains", "Grills")
        // The first visit to the menu shows a popup, and dismissing it stores check_first_menu.
        dialog(R.id.menu_popup_dismiss)
        assertTrue(PreferenceMenuPopUp.getBoolean("check_first_menu"))
        shows(root, "No items available") // Mixed Grill: collection only
        tap("Curries"); shows(root, "Lamb Rogan Josh")
        // The veg switch hides non-veg products, and expanding Curries again then lists only veg
        // ones.
        click(root, R.id.menu_veg_switch)
        waitUntil { "Lamb Rogan Josh" !in texts(root) }
        tap("Curries"); shows(root, "Paneer Butter Masala")
        assertFalse("Lamb Rogan Josh" in texts(root))
    }

    @Test
    fun addRemoveFollowsBasketAndBadge() {
        menu(); add("Starters", "Onion Bhaji", 1)
        tap("Onion Bhaji", R.id.menu_btn_plus); badge(2)
        assertEquals(2, basket.lines.single().qty)
        tab(R.id.cart); shows(root, "Total: £9.50")
        tap("Onion Bhaji", R.id.menu_basket_minus); shows(root, "Total: £6.00")
        tap("Onion Bhaji", R.id.menu_basket_delete); shows(root, "Your basket is empty")
        badge(0); assertTrue(basket.lines.isEmpty())
    }

    @Test
    fun complexProductNeedsItsOptions() {
        menu("Meal Deals"); tap("Build your Thali", R.id.menu_btn_add)
        val s = sheet("ComplexMenuDialogFragment")
        shows(s, "Garlic Naan")
        click(s, R.id.menu_complex_add)
        // Adding without choosing from a required group is refused with a toast that names the
        // group.
        assertEquals("Please choose at least 1 from Choose a curry", toast())
        named("Dal Makhani", s).performClick(); named("Garlic Naan", s).performClick()
        click(s, R.id.menu_complex_add); badge(1)
        tab(R.id.cart); shows(root, "Dal Makhani, Garlic Naan")
        assertEquals(9.0, basket.subtotal(), 0.0)
    }

    @Test
    fun deliveryCollectionAskAndClearBasket() {
        menu(); add("Meal Deals", "Family Feast", 1); add("Starters", "Onion Bhaji", 2)
        val collection = root.findViewById<RadioButton>(R.id.menu_rb_collection)
        // Cancelling the dialog leaves collection unchecked and the basket as it was.
        collection.performClick(); dialog(R.id.dialog_common_cancel)
        assertFalse(collection.isChecked)
        collection.performClick(); dialog(R.id.dialog_common_ok)
        // Confirming collection removes Family Feast, so only the bhaji line is left and the badge
        // drops from 2 to 1.
        badge(1) // Family Feast: delivery only
        assertEquals("Collection", basket.type)
        tab(R.id.cart); shows(root, "Total: £3.20")
        click(root, R.id.menu_rb_delivery); dialog(R.id.dialog_common_ok)
        shows(root, "Total: £6.00")
        click(root, R.id.menu_btn_clear_basket); dialog(R.id.dialog_common_ok)
        shows(root, "Your basket is empty"); badge(0)
        // After the basket is cleared, checkout is refused with a toast.
        click(root, R.id.menu_btn_checkout)
        assertEquals("Your basket is empty", toast())
    }

    @Test
    fun couponsApplyOrAreRefused() {
        menu(); add("Meal Deals", "Family Feast", 1)
        tab(R.id.cart); shows(root, "Free with your order: Mango Lassi")
        // The BIG5 row's apply button opens the coupon sheet, whose own apply button then applies
        // the coupon.
        tap("BIG5", R.id.menu_coupon_apply)
        click(sheet("BottomSheetCoupon"), R.id.menu_sheet_coupon_apply)
        shows(root, "Discount: -£5.00")
        // Built with no Direction extra, CheckOutOptionActivity shows the promo screen; applying a
        // code finishes it, and the result then shows as a toast or on the cart.
        fun promo(code: String) = Robolectric.buildActivity(CheckOutOptionActivity::class.java).setup().get().apply {
            shows(window.decorView, "10% off")
            findViewById<EditText>(R.id.etPromoCode).setText(code)
            click(window.decorView, R.id.btnPromoApplyCode)
            waitUntil { isFinishing }
        }
        promo("OLD20"); assertEquals("This coupon has expired", toast())
        promo("WELCOME10"); shows(root, "Coupon applied: WELCOME10")
        // The applied coupon is stored on the server's basket, not only shown on screen.
        assertEquals("WELCOME10", basket.coupon!!.get("coupon_Code").asString)
    }
}
