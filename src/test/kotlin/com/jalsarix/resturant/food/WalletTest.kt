/*
 * Robolectric tests of the wallet screens inside the main_container navigation host, checked both
 * on screen and in the test server's state. open() launches, logs in, taps an account entry and
 * waits for the destination. The view, click, row and dialog helpers wait for their target before
 * touching it, because screens and lists fill in asynchronously. page() finds the fragment now
 * shown in the host, so its dialog fragments and WalletViewModel can be reached. cust reads the
 * server's first customer, so the tests can check what the app's calls changed.
 */
package com.jalsarix.resturant.food

import android.net.ConnectivityManager
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.jalsarix.resturant.food.dialog.NoNetworkDialog
import com.jalsarix.resturant.food.fragments.wallet.AddFundFragmentDirections
import com.jalsarix.resturant.food.fragments.wallet.WalletViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.a
import standin.s

/** Share and earn, the wallet (balance, statement, loyalty, add funds, OTP), the older wallet. */
@RunWith(RobolectricTestRunner::class)
class WalletTest {
    /**
     * Every test sets this first; nav, root and page() all read it on each use.
     */
    private lateinit var act: FragmentActivity
    /**
     * This is a getter, so the controller is looked up again on each access and always follows the
     * current act.
     */
    private val nav get() = Navigation.findNavController(act, R.id.main_container)
    private val root get() = act.window.decorView
    /**
     * The server-side checks read customers[0], so they hold only while the logged-in customer is
     * that first entry.
     */
    private val cust get() = Screens.server!!.state.customers[0]
    /**
     * The host's primaryNavigationFragment is the fragment of the current destination. The !!
     * makes this throw if the host or that fragment is not there yet.
     */
    private fun page() = act.supportFragmentManager.findFragmentById(R.id.main_container)!!.childFragmentManager.primaryNavigationFragment!!
    private fun at(id: Int) = Screens.waitUntil { nav.currentDestination?.id == id }
    /**
     * The helper waits for the view before returning it. Passing within limits the search to a
     * dialog's view instead of the whole window.
     */
    private fun <T : View> view(id: Int, within: View = root): T {
        Screens.waitUntil { within.findViewById<View>(id) != null }
        return within.findViewById(id)
    }
    private fun click(id: Int, within: View = root) = view<View>(id, within).performClick()
    /**
     * findViewHolderForAdapterPosition returns null until that row is bound, so the helper waits
     * for the row and then clicks its item view.
     */
    private fun row(list: Int, i: Int) {
        Screens.waitUntil { view<RecyclerView>(list).findViewHolderForAdapterPosition(i) != null }
        view<RecyclerView>(list).findViewHolderForAdapterPosition(i)!!.itemView.performClick()
    }
    /**
     * Only the end of the text is compared, so any prefix before an amount such as "£22.80" is
     * ignored.
     */
    private fun balance(amount: String) = Screens.waitUntil { view<TextView>(R.id.totalBalance).text.endsWith(amount) }
    private fun dialog(tag: String): View {
        // The as? cast keeps the wait going, rather than throwing, while no fragment with that tag
        // exists yet.
        Screens.waitUntil { (page().childFragmentManager.findFragmentByTag(tag) as? DialogFragment)?.view != null }
        return (page().childFragmentManager.findFragmentByTag(tag) as DialogFragment).requireView()
    }
    /**
     * Reads isOpened from the server's copy of the coupon; /api/account/readcoupon sets it to 1.
     * first throws when no coupon has that id.
     */
    private fun opened(id: Int) = cust.a("common_coupon").map { it.asJsonObject }.first { it.s("common_customer_coupon_Id") == "$id" }.s("isOpened")

    /** Launches, logs in and taps the account entry [entry]. */
    private fun open(entry: Int = R.id.tvProfileWallet, dest: Int = R.id.walletNewFragment) {
        act = Screens.launch()
        Screens.login(act as NewMainActivity)
        click(entry)
        at(dest)
    }

    /** Scrolls [list] to its end (loading the next page) until it holds [count] rows. */
    private fun scrolledTo(list: Int, count: Int) = Screens.waitUntil {
        // Each try scrolls to the last row so the list asks for its next page. It stops only at
        // exactly count rows, so a list that grows past count keeps waiting.
        view<RecyclerView>(list).let { it.scrollToPosition(it.adapter!!.itemCount - 1); it.adapter!!.itemCount == count }
    }

    /** Adds [amount] from the first saved card; the sheet lists each saved card once. */
    private fun pay(amount: String) {
        view<EditText>(R.id.etAmount).setText(amount)
        // The test waits until the page's WalletViewModel has its card reply, so that btnNext
        // opens a sheet that already lists the cards.
        Screens.waitUntil { ViewModelProvider(page()).get(WalletViewModel::class.java).mCardResponce.value != null }
        click(R.id.btnNext)
        val cards = view<ViewGroup>(R.id.wallet_cards_list, dialog("BottomSheetWalletCards"))
        // One row per saved card on the server. A card listed twice, for example after the screen
        // fetches its cards again, fails this check.
        assertEquals(cust.a("cards").size(), cards.childCount)
        cards.getChildAt(0).performClick()
    }

    @Test
    fun shareAndEarnListsCouponsAndAScratchedOneStaysOpen() {
        open(R.id.tvProfileShareEarn, R.id.shareEarnPointsFragment)
        Screens.shows(root, "Tap to spin")
        row(R.id.rvScratched, 0)
        val scratch = dialog("ScratchDialogFragment")
        // Revealing the scratch card must show its code and make the server mark coupon 71 as
        // opened.
        click(R.id.wallet_coupon_reveal, scratch)
        Screens.shows(scratch, "SCRATCH15")
        Screens.waitUntil { opened(71) == "1" }
        click(R.id.wallet_coupon_close, scratch)
        Screens.shows(root, "SCRATCH15")
        // The wheel closed without spinning stays closed.
        row(R.id.rvScratched, 1)
        // The wheel dialog is closed without spinning, so coupon 72 keeps isOpened "0" on the
        // server.
        click(R.id.wallet_coupon_close, dialog("PromotionWheelDialogFragment"))
        assertEquals("0", opened(72))
        act.onBackPressed()
        // Leaving and reopening reloads the page; the revealed code still shows because it comes
        // from the server's opened coupon.
        click(R.id.tvProfileShareEarn)
        at(R.id.shareEarnPointsFragment)
        Screens.shows(root, "SCRATCH15")
    }

    @Test
    fun walletShowsBalanceStatementPagesAndLoyaltyOfThisStore() {
        open()
        balance("£22.80")
        // Seven statement rows are expected in all; scrolledTo fails to settle if more pages keep
        // loading past that count.
        scrolledTo(R.id.rvTransactions, 7)
        Screens.shows(root, "Order SB4001")
        view<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        Screens.shows(root, "95 Points")
        // Twelve rows is more than one page if pages hold ten, so this also checks that scrolling
        // loads the next page.
        scrolledTo(R.id.rvLoyaltyPoints, 12)
        // On the loyalty tab the add-balance button is hidden.
        assertEquals(View.GONE, view<View>(R.id.addBalance).visibility)
    }

    @Test
    fun addFundsCutsToTwoDecimalsAndShowsTheNewBalance() {
        open()
        click(R.id.addBalance)
        // Forward and back: the screen is made anew and gets its cards again.
        view<View>(R.id.etAmount)
        // The amount field has already shown, so moving to OTP and back makes the add-fund screen
        // anew.
        nav.navigate(AddFundFragmentDirections.moveToWalletOtp())
        view<View>(R.id.otpView)
        act.onBackPressed()
        // settle(1) lets the recreated screen fetch its cards again before pay() counts the
        // sheet's rows.
        Screens.settle(1)
        pay("12.345")
        at(R.id.walletNewFragment)
        // The amount is cut, not rounded: 12.345 becomes 12.34, and 22.80 + 12.34 = 35.14, whereas
        // rounding would give 12.35 and 35.15.
        balance("£35.14")
        // The server also stores 12.34 as the credit row's amount.
        assertEquals("12.34", cust.a("wallet").last().asJsonObject.s("common_customer_banking_Amount"))
    }

    @Test
    fun addFundsRefusesEmptyZeroAndWhatTheServerRefuses() {
        open()
        click(R.id.addBalance)
        click(R.id.btnNext)
        Screens.shows(root, "Please add amount to proceed")
        // The first message must go away before the next check, so the screen is clear when "0" is
        // tried.
        Screens.gone(root, "Please add amount to proceed")
        view<EditText>(R.id.etAmount).setText("0")
        click(R.id.btnNext)
        Screens.shows(root, "Please add a valid amount to proceed")
        // 9999 passes the screen's own checks, but /api/profile/processwalletaddpayment refuses
        // any amount above 1000 with this toast text.
        pay("9999")
        Screens.waitUntil { ShadowToast.showedToast("Please enter an amount between 0.01 and 1000") }
        // A refused payment leaves the app on the add-fund screen.
        assertEquals(R.id.addFundFragment, nav.currentDestination?.id)
    }

    @Test
    fun walletOtpLeadsToSuccessAndBackToTheWallet() {
        open()
        click(R.id.addBalance)
        at(R.id.addFundFragment)
        nav.navigate(AddFundFragmentDirections.moveToWalletOtp())
        // Setting four digits is enough to move on; no button is pressed.
        view<EditText>(R.id.otpView).setText("1234")
        at(R.id.walletSuccessFragment)
        click(R.id.wallet_success_done)
        at(R.id.walletNewFragment)
    }

    @Test
    fun offlineWalletOffersRetryThatLoadsTheBalance() {
        act = Screens.launch()
        Screens.login(act as NewMainActivity)
        val manager = act.getSystemService(ConnectivityManager::class.java)
        // The current network is saved so it can be restored before retrying.
        val online = manager.activeNetworkInfo
        shadowOf(manager).setActiveNetworkInfo(null)
        click(R.id.tvProfileWallet)
        Screens.waitUntil { ShadowDialog.getShownDialogs().any { it is NoNetworkDialog } }
        // The network is restored before Try again is tapped, so the retry finds a connection and
        // can load the balance.
        shadowOf(manager).setActiveNetworkInfo(online)
        ShadowDialog.getShownDialogs().last { it is NoNetworkDialog }.findViewById<View>(R.id.dialog_no_network_try_again).performClick()
        balance("£22.80")
    }

    @Test
    fun olderWalletFromTheWalletGraphOpensItsEntries() {
        // Login runs through a NewMainActivity first; MainActivity is then built on its own and
        // relies on that logged-in session.
        Screens.login(Screens.launch())
        act = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        (act as MainActivity).binding.bottomNavigationView.selectedItemId = R.id.wallet
        at(R.id.walletNewFragment)
        // From the new wallet, the test navigates by id to the older walletFragment, whose entries
        // are checked below.
        nav.navigate(R.id.walletFragment)
        click(R.id.tvTranHistory)
        at(R.id.transactionFragment)
        Screens.shows(root, "User 1")
        act.onBackPressed()
        // The first person row opens a new payment, and back returns to the older wallet.
        row(R.id.rvPeople, 0)
        at(R.id.newPaymentFragment)
        act.onBackPressed()
        click(R.id.btnAddFund)
        at(R.id.addFundFragment)
    }
}
