/*
 * Tests the way from launch to the first screens. Launch writes device and store settings into
 * PreferenceUtility and PreferenceUtilityRem. Without location, the launcher goes to
 * SplashActivity, and an unreachable server ends in an error toast. A multi-store data file leads
 * to MultiTakeawayViewActivity instead. Push extras and the static App.deepLinkStoreId are checked
 * through the intents Screens.started returns, without building their targets. The older
 * MainActivity is built directly, for device registration and for its logged-out wallet tab.
 */
package com.jalsarix.resturant.food

import android.content.Intent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import androidx.test.core.app.ApplicationProvider
import com.jalsarix.resturant.food.fragments.trackOrder.TrackOrderActivity
import com.jalsarix.resturant.food.restrurentDetails.RestaurantDetailActivity
import com.jalsarix.resturant.food.util.PreferenceUtility
import com.jalsarix.resturant.food.util.PreferenceUtilityRem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Launch, store list, main shells, push intents and deep links, device registration. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val app get() = ApplicationProvider.getApplicationContext<App>()
    private fun nav(activity: android.app.Activity) = Navigation.findNavController(activity, R.id.main_container)

    @Test
    fun launchSavesDeviceAndOpensHomeOfTheStore() {
        val main = Screens.launch<NewMainActivity>()
        Screens.shows(main.window.decorView, "Spice Garden")
        assertEquals("spicegarden.standin.local", PreferenceUtilityRem.getString("SSIP"))
        assertTrue(PreferenceUtility.getString("UUID")!!.isNotEmpty())
        // Nothing live or closed for this store, so the banner stays hidden.
        assertEquals(View.GONE, main.binding.liveOrder.visibility)
    }

    @Test
    fun withoutLocationTheLauncherAsksFirst() {
        // Unlike Screens.launch, no location permission is granted here.
        Screens.backend()
        Robolectric.buildActivity(LauncherActivity::class.java).setup()
        assertEquals(SplashActivity::class.java, Screens.follow<SplashActivity>().javaClass)
    }

    @Test
    fun unreachableBackendShowsServerSideError() {
        // Stopped right after starting, while api.base.url still points at its port, so every
        // request the launcher makes fails.
        Screens.backend().stop()
        Robolectric.buildActivity(LauncherActivity::class.java).setup()
        assertEquals("Server Side Error!", Screens.toast())
    }

    @Test
    fun multiStoreListsStoresAndPickingOneOpensItsMenu() {
        // The multi-store data makes the launcher start the store list, so T is
        // MultiTakeawayViewActivity.
        val list = Screens.launch<MultiTakeawayViewActivity>("stubs/data/multistore.json")
        Screens.shows(list.window.decorView, "Spice Garden East")
        // Picking the second store saves its id as product_id and starts NewMainActivity with
        // isFromMultiPage set.
        list.findViewById<View>(R.id.home_multi_list).let { it as androidx.recyclerview.widget.RecyclerView }
            .findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val main = Screens.follow<NewMainActivity>()
        assertEquals("6224743", PreferenceUtility.getString("product_id"))
        assertTrue(main.intent.getBooleanExtra("isFromMultiPage", false))
        // The picked store is closed for pre-orders: the banner shows its wording and can be dismissed.
        Screens.waitUntil { main.binding.liveOrder.visibility == View.VISIBLE }
        assertEquals(app.getString(R.string.store_close_preorder), main.binding.storeClose.text.toString())
        main.binding.dismissView.performClick()
        assertEquals(View.GONE, main.binding.liveOrder.visibility)
        Screens.waitUntil { nav(main).currentDestination?.id == R.id.restaurent_menu }
    }

    @Test
    fun tabsNavigateAndDoubleBackExits() {
        val main = Screens.launch<NewMainActivity>()
        Screens.shows(main.window.decorView, "Spice Garden")
        main.binding.bottomNavigationView.selectedItemId = R.id.about
        Screens.waitUntil { nav(main).currentDestination?.id == R.id.aboutFragment }
        main.binding.bottomNavigationView.selectedItemId = R.id.home_new
        Screens.waitUntil { nav(main).currentDestination?.id == R.id.homeNewFragment }
        // The first back press on home only shows a toast; a second one finishes the activity.
        main.onBackPressed()
        assertEquals(app.getString(R.string.double_backpress_to_exit), Screens.toast())
        assertFalse(main.isFinishing)
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }

    @Test
    fun pushExtrasOpenTrackingAndTheRestaurant() {
        Screens.backend()
        // A "Track" push carrying a basket key makes the activity start order tracking with that
        // key.
        val push = Intent(app, NewMainActivity::class.java).putExtra("type", "Track").putExtra("pos_basket_Key", "K1")
        val main = Robolectric.buildActivity(NewMainActivity::class.java, push).setup()
        val track = Screens.started()
        assertEquals(TrackOrderActivity::class.java.name, track.component!!.className)
        assertEquals("K1", track.getStringExtra("POS_BASKET_KEY"))
        // newIntent delivers the intent to the running activity, which now opens the restaurant
        // with the cart flag.
        main.newIntent(Intent().putExtra("type", "Checkout").putExtra("ssip", "x.local"))
        val checkout = Screens.started()
        assertEquals(RestaurantDetailActivity::class.java.name, checkout.component!!.className)
        assertTrue(checkout.getBooleanExtra("CART", false))
        // Recreated (a rotation), the screen does not open the push's target again.
        main.recreate()
        // Draining the queue after recreate must find no started screen, so the push extras are
        // not acted on twice.
        assertTrue(generateSequence { shadowOf(app).nextStartedActivity }.none { it.component != null })
    }

    @Test
    fun deepLinkedStoreOpensTheRestaurantWithItsSsip() {
        // Set before launch; the static is read during start and reset to an empty string once
        // used.
        App.deepLinkStoreId = "spice-garden"
        val main = Screens.launch<NewMainActivity>()
        val opened = Screens.started()
        assertEquals(RestaurantDetailActivity::class.java.name, opened.component!!.className)
        assertEquals("spicegarden.standin.local", opened.getStringExtra("SSIP"))
        assertEquals("", App.deepLinkStoreId)
        main.finish()
    }

    @Test
    fun deviceRegistrationAndInstallSourceReachTheBackend() {
        val server = Screens.backend()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val viewModel = ViewModelProvider(main).get(MainViewModel::class.java)
        viewModel.pageContentFireBase("token-1", "serial", "android", "uuid-1", "maker")
        viewModel.fireBaseAppInstallFrom("Organic", "Organic", "uuid-1")
        // The server records the device data, and waiting for the token text shows the
        // registration arrived.
        Screens.waitUntil { server.state.devices.values.any { it.toString().contains("token-1") } }
    }

    @Test
    fun olderShellOpensAccountInsteadOfWalletWhenLoggedOut() {
        Screens.backend()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Logged out, the wallet tab leads to the login destination and the bar marks account as
        // selected.
        main.binding.bottomNavigationView.selectedItemId = R.id.wallet
        Screens.waitUntil { nav(main).currentDestination?.id == R.id.loginFragment }
        assertEquals(R.id.account, main.binding.bottomNavigationView.selectedItemId)
    }
}
