/*
 * Drives the About tab of NewMainActivity under Robolectric against the test server reached
 * through Screens. The helpers wrap navigation, visibility checks and RecyclerView row clicks, and
 * they wait with Screens.waitUntil because data arrives asynchronously. Some tests change the
 * server's store data or the preference objects to steer what the app does next.
 */
package com.jalsarix.resturant.food

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.jalsarix.resturant.food.fragments.about.GalleryFragment
import com.jalsarix.resturant.food.util.PreferenceHomePopup
import com.jalsarix.resturant.food.util.PreferenceUtility
import com.jalsarix.resturant.food.util.PreferenceUtilityRem
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The about tab's menu, blogs, gallery and switching to another store. */
@RunWith(RobolectricTestRunner::class)
class AboutTest {
    private lateinit var main: NewMainActivity
    private val root get() = main.window.decorView
    private fun at(id: Int) = Screens.waitUntil { Navigation.findNavController(main, R.id.main_container).currentDestination?.id == id }
    private fun shown(id: Int) = root.findViewById<View>(id)?.visibility == View.VISIBLE
    private fun tap(id: Int) = root.findViewById<View>(id).performClick()
    /**
     * The lookup is run again after the wait because the view holder does not exist until the list
     * binds that position.
     */
    private fun row(root: View, list: Int, i: Int) {
        val row = { root.findViewById<RecyclerView>(list)?.findViewHolderForAdapterPosition(i)?.itemView }
        Screens.waitUntil { row() != null }
        row()!!.performClick()
    }
    private fun about(store: String = "Spice Garden") {
        main.binding.bottomNavigationView.selectedItemId = R.id.about
        Screens.shows(root, "About $store")
    }
    /**
     * Counts the shown dialogs whose text mentions table bookings, which this test treats as the
     * about popup.
     */
    private fun popups() = ShadowDialog.getShownDialogs().count { Screens.texts(it.window!!.decorView).any { t -> "table bookings" in t } }

    @Test
    fun menuFollowsModulesAndPopupUntilDismissed() {
        main = Screens.launch()
        val before = popups() // dialogs of earlier tests stay in the shown list
        about()
        val entries = listOf(R.id.galleryLay, R.id.blogsLay, R.id.bookTableLay, R.id.switchStoreLay)
        // With the store's starting modules, the gallery, blogs and book-table entries show, and
        // switch-store stays hidden.
        assertEquals(listOf(true, true, true, false), entries.map { shown(it) })
        Screens.waitUntil { popups() == before + 1 }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.home_about_popup_close).performClick()
        // Turning off the gallery and blog modules on the server and then reopening the tab checks
        // that the menu is rebuilt from fresh store data.
        val modules = Screens.server!!.state.stores[0].details.getAsJsonObject("store_Modules")
        modules.addProperty("gallery", 0)
        modules.addProperty("blog", 0)
        main.binding.bottomNavigationView.selectedItemId = R.id.home_new
        at(R.id.homeNewFragment)
        about()
        Screens.waitUntil { entries.map { shown(it) } == listOf(false, false, true, false) }
        // Settling first gives a second popup time to appear, so the equal count shows it did not
        // come back after being closed.
        Screens.settle(1)
        assertEquals(before + 1, popups())
    }

    @Test
    fun blogCategoryArticleTagsAndEmptyCategory() {
        main = Screens.launch()
        about()
        tap(R.id.blogsLay)
        // Opens the first blog category and then its first article.
        row(root, R.id.blogCatList, 0)
        Screens.shows(root, "Naan at home")
        row(root, R.id.blogsDetailList, 0)
        Screens.shows(root, "Soak the lentils overnight")
        // Away to the cart tab and back: the article's tags are written once, comma-separated.
        main.binding.bottomNavigationView.selectedItemId = R.id.cart
        Screens.waitUntil { !shown(R.id.readMoreBtn) }
        main.onBackPressed()
        Screens.shows(root, "Soak the lentils overnight")
        Screens.settle(1)
        // If the tags were added again on return, this text would repeat.
        assertEquals("dal, vegetarian", root.findViewById<TextView>(R.id.readMoreBtn).text.toString())
        main.onBackPressed()
        main.onBackPressed()
        // The second category has no articles, so the empty message is expected.
        row(root, R.id.blogCatList, 1)
        Screens.waitUntil { shown(R.id.noBlogsTxt) }
    }

    @Test
    fun galleryDotsFollowPages() {
        main = Screens.launch()
        about()
        tap(R.id.galleryLay)
        val dots = { root.findViewById<ViewGroup>(R.id.indicatorLay) }
        val selected = { (0 until dots().childCount).filter {
            shadowOf((dots().getChildAt(it) as ImageView).drawable).createdFromResId == R.drawable.default_selected_dot } }
        Screens.waitUntil { dots()?.childCount == 3 }
        assertEquals(listOf(0), selected())
        // With no touch, the selection moves to the second dot, which shows that the slide timer
        // advances the pager.
        Screens.waitUntil { selected() == listOf(1) }
        root.findViewById<ViewPager2>(R.id.galleryPager).currentItem = 2
        // Setting the page in code moves the selected dot at once, without any wait.
        assertEquals(listOf(2), selected())
        // Leaving the gallery stops its slide timer.
        val gallery = main.supportFragmentManager.findFragmentById(R.id.main_container)!!.childFragmentManager.fragments[0] as GalleryFragment
        main.onBackPressed()
        Screens.waitUntil { gallery.imageslideJob?.isActive == false }
    }

    @Test
    fun switchStoreListsOthersAndRestartsOnPicked() {
        // Entering through the multi-store list is what makes the switch-store entry available
        // later in this test.
        row(Screens.launch<MultiTakeawayViewActivity>("stubs/data/multistore.json").window.decorView, R.id.home_multi_list, 0)
        main = Screens.follow()
        at(R.id.restaurent_menu)
        about()
        // Setting the home popup flag lets the test check that switching stores clears it.
        PreferenceHomePopup.saveBoolean("check_first", true)
        tap(R.id.switchStoreLay)
        Screens.shows(root, "Spice Garden East")
        // The current store is left out of the list, so only the other stores show.
        assertFalse("Spice Garden" in Screens.texts(root))
        row(root, R.id.recyclerTakewaysList, 1)
        // Picking a store finishes this activity and starts a new one; the new store's product id
        // is saved and SSIP is cleared.
        val next = Screens.started()
        assertTrue(main.isFinishing)
        assertEquals(listOf("6224744", ""), listOf(PreferenceUtility.getString("product_id"), PreferenceUtilityRem.getString("SSIP")))
        assertFalse(PreferenceHomePopup.getBoolean("check_first"))
        // Robolectric does not launch the started intent on its own, so the test builds that
        // activity to continue in the new store.
        main = Robolectric.buildActivity(NewMainActivity::class.java, next).setup().get()
        about("Spice Garden East")
    }
}
