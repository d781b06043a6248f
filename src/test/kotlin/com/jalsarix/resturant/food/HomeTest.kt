/*
 * Tests the home tab of NewMainActivity and the home of the older MainActivity against the
 * in-process StandInServer. Between steps it changes the server's JSON data and checks what the
 * screens then show. Dialogs are found by their text through ShadowDialog, because several can be
 * shown at once. reopen and pull are the two ways it makes home load again: leaving for the about
 * tab and coming back, or a simulated swipe down on the SwipeRefreshLayout. Static NewMainActivity
 * fields are reset so they behave as in a fresh process.
 */
package com.jalsarix.resturant.food

import android.graphics.Color
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.gson.JsonObject
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import standin.Order

/** The home page, live orders on it, the forced app update, the older shell's home. */
@RunWith(RobolectricTestRunner::class)
class HomeTest {
    private lateinit var main: NewMainActivity
    private val root get() = main.window.decorView
    /**
     * ShadowDialog.getShownDialogs keeps dialogs that were later dismissed, so the count of
     * matches tells how many times a dialog with this text was ever shown.
     */
    private fun dialogs(text: String) = ShadowDialog.getShownDialogs().map { it.window!!.decorView }.filter { Screens.texts(it).any { t -> text in t } }
    private fun View.tap(id: Int) = findViewById<View>(id).performClick()

    /** The about tab, then home again: home loads anew. */
    private fun reopen() {
        main.binding.bottomNavigationView.selectedItemId = R.id.about
        // Waiting for the about page's text makes sure navigation really left home before going
        // back, so home is built anew.
        Screens.shows(root, "About Spice Garden")
        main.binding.bottomNavigationView.selectedItemId = R.id.home_new
    }

    /** A finger pulls the list down; the spinner's animation (Robolectric runs none) ends. */
    private fun pull(view: SwipeRefreshLayout) {
        val t = SystemClock.uptimeMillis()
        // Actions 0, 2 and 1 are MotionEvent's DOWN, MOVE and UP, all at x 50; the finger goes
        // from y 5 through 200 to 900 and lifts there.
        listOf(0 to 5f, 2 to 200f, 2 to 900f, 1 to 900f).forEach { (a, y) -> view.dispatchTouchEvent(MotionEvent.obtain(t, t, a, 50f, y, 0)) }
        // The listener is a private field reached by reflection; calling its onAnimationEnd by
        // hand stands in for the end of the spinner animation, which Robolectric never runs.
        val end = SwipeRefreshLayout::class.java.getDeclaredField("mRefreshListener").apply { isAccessible = true }
        (end.get(view) as Animation.AnimationListener).onAnimationEnd(null)
    }

    /**
     * The tall screen qualifier lets the home list lay out more of its sections at once, so the
     * texts checked below are on screen.
     */
    @Test
    @Config(qualifiers = "h1500dp")
    fun homeSectionsRefreshAndPopupUntilDismissed() {
        main = Screens.launch()
        listOf("Thali Tuesday", "since 1998", "naan a bit cold").forEach { Screens.shows(root, it) }
        Screens.waitUntil { dialogs("WELCOME10").isNotEmpty() }
        dialogs("WELCOME10")[0].tap(R.id.crossIcon)
        val home = Screens.server!!.state.stores[0].pages.getAsJsonObject("Home").getAsJsonObject("pageContent")
        // The page JSON changes on the server after the first load, so the new title can only
        // appear if the pull fetched home again.
        home.getAsJsonArray("dataview")[1].asJsonObject.addProperty("dataview_Title", "Weekend offers")
        pull(root.findViewById(R.id.swipeContainer))
        Screens.shows(root, "Weekend offers")
        // Still one match even though the popup was closed before the refresh: the reload did not
        // show it again.
        assertEquals(1, dialogs("WELCOME10").size)
        // An offer card bound at an odd row, then reused for an even one, takes the even colours again.
        val offers = root.findViewById<View>(R.id.lblProducrName).parent.parent.parent as RecyclerView
        // One holder is bound at position 1 and then at 0, so the check sees whether the adapter
        // resets the colours when a view is reused.
        val card = offers.adapter!!.createViewHolder(offers, 0).also { offers.adapter!!.bindViewHolder(it, 1); offers.adapter!!.bindViewHolder(it, 0) }
        assertEquals(Color.WHITE, card.itemView.findViewById<TextView>(R.id.lblProducrName).currentTextColor)
        root.tap(R.id.lblProducrName)
        // Tapping the offer's product opens its dialog, and the order button in it navigates to
        // the menu destination.
        dialogs("Build your own thali")[0].tap(R.id.orderBtnDig)
        Screens.waitUntil { Navigation.findNavController(main, R.id.main_container).currentDestination?.id == R.id.restaurent_menu }
    }

    @Test
    fun liveOrderShownOpenedDismissed() {
        main = Screens.launch()
        val state = Screens.server!!.state
        // The order is added to the server's state before login, so the live-orders request made
        // after login finds it.
        state.orders.add(Order(9001, "K9001", state.stores[0], "1", JsonObject()))
        // countLive is static and keeps its value between tests in one JVM.
        NewMainActivity.countLive = 0 // as in a fresh process
        Screens.login(main)
        main.binding.bottomNavigationView.selectedItemId = R.id.home_new
        // The live section is the parent of pager2, and it is looked up again on every use because
        // home can rebuild its views.
        val live = { root.findViewById<View>(R.id.pager2)?.parent as View? }
        Screens.waitUntil { live()?.visibility == View.VISIBLE }
        Screens.shows(live()!!, "Received")
        live()!!.tap(R.id.home_live_track)
        assertEquals("K9001", Screens.started().getStringExtra("POS_BASKET_KEY"))
        live()!!.tap(R.id.home_live_dismiss)
        assertEquals(View.GONE, live()!!.visibility)
        // The dismissed order id is kept in a static set on NewMainActivity.
        assertTrue(9001 in NewMainActivity.dismissedLiveOrder)
    }

    @Test
    fun forcedUpdateBlocksOlderVersionElsePlayCheck() {
        main = Screens.launch()
        val update = Screens.server!!.data.getAsJsonObject("appUpdate")
        // Forced, but with the same version as the one installed, the blocking dialog must not
        // appear.
        update.addProperty("force", "1")
        reopen()
        // 1.0 installed is not older: the Play check runs (and fails at once here: no Play Store).
        Screens.waitUntil { ShadowLog.getLogs().any { "AppUpdateService : onError(-9)" in it.msg } }
        assertTrue(dialogs("New version").isEmpty())
        // A version above the installed one makes the forced dialog appear on the next home load.
        update.addProperty("version", "1.0.1")
        reopen()
        Screens.waitUntil { dialogs("New version").isNotEmpty() }
        // button1 is the dialog's positive button; it finishes main and starts a view whose data
        // ends with the app's package id.
        dialogs("New version")[0].tap(android.R.id.button1)
        Screens.waitUntil { main.isFinishing }
        // nextStartedActivity returns null once the queue is empty, which ends the sequence.
        assertTrue(generateSequence { shadowOf(main.application).nextStartedActivity }.any { it.dataString?.endsWith("id=" + main.packageName) == true })
    }

    @Test
    fun olderShellHomeSearchLocateBookmarkOffers() {
        main = Screens.launch()
        Screens.login(main)
        val customer = Screens.server!!.state.customers[0]
        // The older shell is built directly after logging in through main.
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get().window.decorView
        val status = home.findViewById<TextView>(R.id.home_status)
        // The status text is filled by several requests, so the wait is for all three parts
        // together.
        Screens.waitUntil { listOf("we both get", "Live orders: 0", "coupon: £3 off").all { it in status.text } }
        val postcode = home.findViewById<EditText>(R.id.home_postcode)
        postcode.setText("E1 6AN")
        home.tap(R.id.home_search)
        Screens.shows(home, "★ Spice Garden")
        // A long press on the first store toggles its bookmark off, both on screen and in the
        // server's customer data.
        home.findViewById<RecyclerView>(R.id.home_stores).getChildAt(0).performLongClick()
        Screens.shows(home, "☆ Spice Garden")
        assertEquals(0, customer.getAsJsonArray("common_customer_Bookmark").size())
        val gps = Location(LocationManager.GPS_PROVIDER).apply { latitude = 51.5034; longitude = -0.1276 }
        // The shadow LocationManager's last known GPS position is what the location button reads
        // before it fills the postcode field.
        shadowOf(main.application.getSystemService(LocationManager::class.java)).setLastKnownLocation(gps.provider, gps)
        home.tap(R.id.home_location)
        Screens.waitUntil { postcode.text.toString() == "SW1A 2AA" }
        home.tap(R.id.home_offers)
        // Tapping offers switches the customer's app offer notifications to "No" on the server.
        Screens.waitUntil { customer.get("common_customer_Notification_Offers_App").asString == "No" }
    }
}
