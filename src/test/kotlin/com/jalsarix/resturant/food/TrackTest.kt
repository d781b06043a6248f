/*
 * Robolectric tests that follow one order on the tracking screen. ordered() logs in and adds order
 * K1 at a chosen step to the test server's state. Each test then reaches TrackOrderActivity,
 * either from a launch intent carrying type "Track" and the basket key, or from the live-order
 * entry on the home tab. done() counts finished steps by drawing the step dots, and the tests wait
 * for that count to rise before answering the rate and share dialogs.
 */
package com.jalsarix.resturant.food

import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.TextView
import com.google.gson.JsonObject
import com.jalsarix.resturant.food.dialog.RateDialog
import com.jalsarix.resturant.food.dialog.ShareNEarnDialog
import com.jalsarix.resturant.food.fragments.trackOrder.TrackOrderActivity
import com.jalsarix.resturant.food.util.PreferenceUtility
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import standin.Order

/** Tracking an order opened from a push and from the live orders on home. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TrackTest {
    /**
     * Each test sets this from Screens.follow() before it calls done(). done() reads the dots from
     * this activity, so calling it earlier throws for an uninitialised lateinit.
     */
    private lateinit var track: TrackOrderActivity

    /** Launches and logs in; the customer has an order "K1" at [step]. */
    private fun ordered(step: Int): NewMainActivity {
        // countLive lives on the companion object, not on an activity, so it is reset before
        // launch to keep a count from an earlier test out of this one.
        NewMainActivity.countLive = 0
        val main = Screens.launch<NewMainActivity>()
        Screens.login(main)
        val st = Screens.server!!.state
        // The order is added after login, so it belongs to the logged-in session. seen is true
        // only past step 0, so ordered(0) leaves it unseen and ordered(4) marks it seen.
        st.orders.add(Order(1, "K1", st.stores[0], "1", JsonObject()).also { it.step = step; it.seen = step > 0 })
        return main
    }

    /** How many steps the screen shows done (green). */
    private fun done() = listOf(R.id.trackDotReceived, R.id.trackDotPrepared, R.id.trackDotAccepted, R.id.trackDotPickedup,
        R.id.trackDotDelivered).map { track.findViewById<View>(it) }.count { dot ->
        val bitmap = Bitmap.createBitmap(dot.width, dot.height, Bitmap.Config.ARGB_8888)
        // The dot must already be laid out, because createBitmap throws on a zero width or height.
        // The class-level NATIVE graphics mode is what makes this draw produce real pixels.
        dot.draw(Canvas(bitmap))
        // A dot counts as done only when its centre pixel is exactly that opaque green. 0xFF43A047
        // exceeds Int.MAX_VALUE and so is a Long literal; toInt() turns it into the negative Int
        // that getPixel returns.
        bitmap.getPixel(dot.width / 2, dot.height / 2) == 0xFF43A047.toInt()
    }

    /**
     * reified lets the is T checks run at runtime. The function waits until a dialog of type T is
     * showing, then returns the newest one of that type, because the shown-dialogs list also keeps
     * earlier dialogs.
     */
    private inline fun <reified T : Dialog> dialog(): T {
        Screens.waitUntil { ShadowDialog.getShownDialogs().any { it is T && it.isShowing } }
        return ShadowDialog.getShownDialogs().last { it is T } as T
    }

    @Test
    fun pushOpensTheOrderAndItsStepsFollowTheKitchenAndRider() {
        ordered(0)
        // A second NewMainActivity is built with the extras a tracking push carries, type "Track"
        // and basket key K1, and is expected to open tracking for that order.
        Robolectric.buildActivity(NewMainActivity::class.java, Intent().putExtra("type", "Track").putExtra("pos_basket_Key", "K1")).setup()
        track = Screens.follow()
        Screens.shows(track.window.decorView, "Spice Garden")
        // Each poll, 10 s apart, finds the order one step further.
        for (n in listOf(0, 1, 2, 3)) Screens.waitUntil { done() == n }
        // This name is checked after the loop, once three steps are done and before the last two.
        Screens.shows(track.window.decorView, "Sam")
        Screens.waitUntil { done() == 5 }
        // Cancelling the rate dialog must store 1 in RATE_CANCEL_COUNT. The share dialog is looked
        // for only afterwards, in the order the two appear.
        dialog<RateDialog>().findViewById<View>(R.id.dialog_rate_cancel).performClick()
        assertEquals(1, PreferenceUtility.getInt("RATE_CANCEL_COUNT"))
        val share = dialog<ShareNEarnDialog>()
        assertTrue(share.findViewById<TextView>(R.id.dialog_share_n_earn_message).text.contains("SPIN3"))
        share.findViewById<View>(R.id.dialog_share_n_earn_ok).performClick()
        assertEquals(1, PreferenceUtility.getInt("SHARED_COUNT"))
        // Tapping OK both counts the share and starts a chooser intent, read from the shadow's
        // queue of started activities.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(track).nextStartedActivity.action)
    }

    @Test
    fun liveOrderOnHomeOpensTrackingAndAnsweredDialogsStayAway() {
        // Starting at step 4 leaves only the final step to come once tracking opens.
        val main = ordered(4)
        main.binding.bottomNavigationView.selectedItemId = R.id.home_new
        // The safe call keeps the wait going while the home page has not yet inflated the
        // live-track view.
        Screens.waitUntil { main.findViewById<View>(R.id.home_live_track)?.isShown == true }
        main.findViewById<View>(R.id.home_live_track).performClick()
        track = Screens.follow()
        Screens.waitUntil { done() == 5 }
        dialog<RateDialog>().findViewById<View>(R.id.dialog_rate_rate).performClick()
        assertTrue(PreferenceUtility.getBoolean("IS_RATE_DONE"))
        dialog<ShareNEarnDialog>().findViewById<View>(R.id.dialog_share_n_earn_cancel).performClick()
        assertTrue(PreferenceUtility.getBoolean("IS_SHARE_CANCEL"))
        // Opened again: neither dialog comes back.
        val shown = ShadowDialog.getShownDialogs().size
        main.findViewById<View>(R.id.home_live_track).performClick()
        track = Screens.follow()
        Screens.waitUntil { done() == 5 }
        // settle(2) gives the reopened screen time to raise any dialog it would show. Without it,
        // the equal count below could be read before a dialog had the chance to appear.
        Screens.settle(2)
        assertEquals(shown, ShadowDialog.getShownDialogs().size)
    }
}
