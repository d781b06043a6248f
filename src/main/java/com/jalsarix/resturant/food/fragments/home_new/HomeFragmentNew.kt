/*
 * Runs the app's home screen: on view creation it asks the view model for basic data, home page
 * content and cart content, then reacts to each result through LiveData observers. A successful
 * page-content load rebuilds the main list adapter, may build a one-time popup and then requests
 * live orders. Live orders fill a swipeable pager whose dismiss, track and rate callbacks change
 * the same orders list. Basic data refreshes the cart badge and, when the server forces an update,
 * either shows a blocking dialog or starts a Play in-app update. onAttach must run first because
 * it gives the view model its context and creates the update manager.
 */
package com.jalsarix.resturant.food.fragments.home_new

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.tabs.TabLayoutMediator
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.jalsarix.resturant.food.NewMainActivity
import com.jalsarix.resturant.food.R
import com.jalsarix.resturant.food.adapters.LiveOrderPagerAdapter
import com.jalsarix.resturant.food.base.AbstractFragment
import com.jalsarix.resturant.food.databinding.FragmentHomeNewBinding
import com.jalsarix.resturant.food.extensions.getAppVersion
import com.jalsarix.resturant.food.extensions.log
import com.jalsarix.resturant.food.fragments.WhichFragment
import com.jalsarix.resturant.food.fragments.home_new.adapter.HomeCategoryListener
import com.jalsarix.resturant.food.fragments.home_new.adapter.HomeNewAdapter
import com.jalsarix.resturant.food.fragments.home_new.dialog.HomePopupDialog
import com.jalsarix.resturant.food.fragments.profile.managePastOrder.RatingBottomSheet
import com.jalsarix.resturant.food.fragments.trackOrder.TrackOrderActivity
import com.jalsarix.resturant.food.liveOrders.LiveOrdersResponse
import com.jalsarix.resturant.food.providers.BindFragment
import com.jalsarix.resturant.food.rx.AutoDisposable
import com.jalsarix.resturant.food.util.PreferenceHomePopup
import com.jalsarix.resturant.food.util.PreferenceUtilityRem
import com.jalsarix.resturant.food.util.Util
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.direct
import org.kodein.di.generic.instance

class HomeFragmentNew : AbstractFragment(), KodeinAware, HomeCategoryListener {

    private lateinit var homeadapter: HomeNewAdapter
    override val kodein by kodein()
    /**
     * Created on first use, which is the setContext call in onAttach; being scoped to this
     * fragment, it outlives view recreation but not the fragment itself.
     */
    private val viewModel: HomeNewViewModel by lazy {
        ViewModelProvider(
            this,
            direct.instance<ViewModelProvider.Factory>()
        ).get(HomeNewViewModel::class.java)
    }
    lateinit var whichFragment: WhichFragment

    private val autoDisposable = AutoDisposable()
    lateinit var ssip: String
    private val TAG = "HomeFragmentNew"
    override val binding: FragmentHomeNewBinding by BindFragment(R.layout.fragment_home_new)

    /**
     * Holds the latest non-empty live-orders response; its orders list is edited in place by the
     * dismissed-order filter and by the dismiss callback, so the list must be mutable.
     */
    private lateinit var liveOrdersResponse: LiveOrdersResponse
    /**
     * Kept so the mediator of an earlier live-orders load can be detached before a new one is
     * attached to the same tab layout and pager.
     */
    private var mediator: TabLayoutMediator? = null
    private lateinit var appUpdateManager: AppUpdateManager
    /**
     * Request code passed with the immediate update flow so its result can be told apart from
     * other activity results.
     */
    private val IMMEDIATE_APP_UPDATE_REQ_CODE = 124
    var logo: String = ""
    private var storeName: String = ""
    val scope = CoroutineScope(Job() + Dispatchers.IO)
    var dots: ArrayList<AppCompatImageView> = ArrayList()
    var imageslideJob: Job? = null


    private var table_book: String = ""
    var selectPage: Int = 0

    /**
     * Casting the host to NewMainActivity throws ClassCastException if this fragment is placed in
     * any other activity.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        println("onAttach HomeFragmentNew")
        whichFragment = this.requireActivity() as NewMainActivity
        viewModel.setContext(requireContext())
        appUpdateManager = AppUpdateManagerFactory.create(requireActivity())

    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        println("onViewCreated HomeFragmentNew")
        autoDisposable.bindTo(lifecycle)
        // This local value shadows the ssip field, and the refresh listener captures it, so
        // pull-to-refresh reuses the SSIP read at view creation.
        val ssip = PreferenceUtilityRem.getString("SSIP")
        println("home fragment ssip  $ssip")
        // Both calls get an empty string when no SSIP is stored.
        viewModel.makeapicall_basicdata(ssip)
        viewModel.makeApiCallPageContentHome(ssip)

        // A refresh reloads only page content; basic data and cart content are not fetched again,
        // though live orders follow from a successful reload.
        binding.swipeContainer.setOnRefreshListener {
            viewModel.makeApiCallPageContentHome(ssip)

        }
        viewModel.makeapicall_pagecontent_cart()
        viewModel.pageContentCartLiveData.observe(viewLifecycleOwner) {

        }

        // A null result is treated as a server failure and shows notDelLay, while a non-success
        // status shows the server message and hides it; every branch stops the refresh spinner.
        viewModel.pageContentHome.observe(viewLifecycleOwner) {
            println("pageContentHome HomeFragmentNew")
            if (it != null) {
                if (it.status == "success") {
                    logo = PreferenceUtilityRem.getString("LOGO")
                    storeName = PreferenceUtilityRem.getString("STORE_NAME")
                    table_book = PreferenceUtilityRem.getString("TABLE_BOOK")
                    binding.title.text = storeName
                    // A new adapter is built on each successful load, including refreshes; the
                    // non-null assertion throws if a success response has no page content data.
                    homeadapter = HomeNewAdapter(requireActivity(), it.pageContent?.dataview!!, logo, this, table_book)
                    binding.recyclerMain.adapter = homeadapter
                    binding.swipeContainer.isRefreshing = false

                    // The "check_first" flag is saved only from clickOnDismiss, so until the user
                    // dismisses the popup it is built again on every successful load. A null
                    // popup_Value with a non-empty type throws.
                    if (!PreferenceHomePopup.getBoolean("check_first")){
                        val popup = it.popup
                        val popupType = popup?.popup_Type
                        if (popup != null && popupType != null) {
                            if (popupType.isNotEmpty()) {
                                object : HomePopupDialog(requireContext(), popupType, popup.popup_Value!!){
                                    override fun clickOnDismiss() {
                                        PreferenceHomePopup.saveBoolean("check_first", true)
                                    }
                                }
                            }
                        }
                    }

                    // Live orders are fetched only after a successful page-content load, so each
                    // successful refresh also refreshes them.
                    viewModel.getLiveOrdersData()
                } else {
                    Toast.makeText(requireContext(), it.msg, Toast.LENGTH_LONG).show()
                    binding.notDelLay.visibility = View.GONE
                    binding.swipeContainer.isRefreshing = false
                }
            } else {
                Toast.makeText(requireContext(), "Server Side Error!", Toast.LENGTH_LONG).show()
                binding.notDelLay.visibility = View.VISIBLE
                binding.swipeContainer.isRefreshing = false
            }
        }

        viewModel.liveOrdersLivedata.observe(viewLifecycleOwner, Observer {
            println("liveOrdersLivedata HomeFragmentNew")
            if (it != null && it.orders.isNotEmpty()) {
                liveOrdersResponse = it
                println("liveOrdersLivedata HomeFragmentNew ${liveOrdersResponse.orders}")

                // Drop orders the user has already dismissed
                val filteredList =
                    liveOrdersResponse.orders.filter { it.pos_basket_Id in NewMainActivity.dismissedLiveOrder }
                filteredList.forEach {
                    liveOrdersResponse.orders.remove(it)
                }
                if (liveOrdersResponse.orders.isNotEmpty()) {
                    binding.liveOrder.visibility = View.VISIBLE
                    // A single order needs no position indicator, so the tab row is hidden.
                    if (liveOrdersResponse.orders.size==1){
                        binding.tabLayout.visibility = View.GONE
                    }else{
                        binding.tabLayout.visibility = View.VISIBLE
                    }

                } else binding.liveOrder.visibility = View.GONE

                // A new pager adapter is built for every emission, and the click and rate
                // listeners below are set on that adapter only.
                val adapter = LiveOrderPagerAdapter(requireContext(), liveOrdersResponse.orders)
                binding.pager2.adapter = adapter
                // The empty configurator gives tabs no text; they only mark the pager position.
                // The mediator of an earlier load is detached first, so only one follows the pager.
                mediator?.detach()
                mediator = TabLayoutMediator(binding.tabLayout, binding.pager2) { tab, position -> }.also { it.attach() }
                // Dismissing records the basket id in NewMainActivity.dismissedLiveOrder, so later
                // loads filter the order out again; a plain click opens TrackOrderActivity with
                // the order's basket key instead.
                adapter.setLiveOrderClickListener { order, dismissed ->

                    if (dismissed) {
                        NewMainActivity.dismissedLiveOrder.add(order.pos_basket_Id)
                        liveOrdersResponse.orders.remove(order)
                        // The mediator, attached with its default auto-refresh, listens to adapter
                        // changes and rebuilds the tabs after this call.
                        adapter.notifyDataSetChanged()

                        // Repeats the load-time visibility rules against the shortened list.
                        if (liveOrdersResponse.orders.isNotEmpty()) {
                            binding.liveOrder.visibility = View.VISIBLE
                            if (liveOrdersResponse.orders.size==1){
                                binding.tabLayout.visibility = View.GONE
                            }else{
                                binding.tabLayout.visibility = View.VISIBLE
                            }
                        } else {
                            binding.liveOrder.visibility = View.GONE
                        }
                    } else {
                        startActivity(
                            Intent(requireActivity(), TrackOrderActivity::class.java)
                                .putExtra("POS_BASKET_KEY", order.pos_basket_Key)
                        )
                    }


                }
                adapter.setLiveOrderRateListener { order, rate ->
                    log("pos", rate.toString())
                    // Shown through childFragmentManager, so the sheet belongs to this fragment
                    // rather than the host activity.
                    val bottomSheetFragment = RatingBottomSheet(order.pos_basket_Key, order.store_Name, rate)
                    bottomSheetFragment.show(
                        childFragmentManager,
                        "ActionBottomDialogFragment"
                    )
                }

            } else {
                binding.liveOrder.visibility = View.GONE
            }

        })

        // The cart badge is refreshed on every emission, but the update path runs only when
        // appUpdate.force is "1". If either version string is empty or missing, the Play check
        // decides alone. Example: installed "1.2" against server "1.10" compares 2 with 10, gives
        // -1 and opens the blocking dialog.
        viewModel.basicdata.observe(viewLifecycleOwner, Observer {
            cartCountBadge()
            println("it?.appUpdate " + it)
            if (it?.appUpdate != null && it.appUpdate.force == "1") {
                val old_version = requireContext().getAppVersion()
                val new_version = it.appUpdate.version
                println("old_version $old_version")
                println("new_version $new_version")
                if (old_version.isNotEmpty() && new_version != null && new_version.isNotEmpty()) {
                    val result = compareVersionNames(old_version, new_version)
                    if (result < 0) {
                        updateNeeded()
                    } else {
                        checkUpdate()
                    }
                } else {
                    checkUpdate()
                }

            }
        })

    }

    /**
     * Runs when the fragment, not just its view, is destroyed; the isInitialized check covers the
     * case where no page-content load ever succeeded.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (::homeadapter.isInitialized){
            homeadapter.destroy()
        }

    }

    /**
     * The badge shows the sum of quantities, not the number of products: quantities 2 and 3 give
     * 5. A null basket, null product list or empty list all give 0.
     */
    private fun cartCountBadge() {
        val activity = requireActivity() as NewMainActivity

        val basket = Util.getBasket()
        if (basket != null) {
            log("Home basket Force---------------------", basket.basketProducts.toString())

            if (basket.basketProducts != null) {
                val basketProducts = basket.basketProducts!!

                    var count = 0
                    for (i in 0 until basketProducts.size) {
                        count += basketProducts[i].pos_basketproduct_Quantity
                    }

                    if (basketProducts.isNotEmpty()) {
                        val badge = activity.binding.bottomNavigationView.getOrCreateBadge(R.id.cart)
                        badge.number = count
                    } else {
                        val badge = activity.binding.bottomNavigationView.getOrCreateBadge(R.id.cart)
                        badge.number = 0
                    }
            }
        } else {
            val badge = activity.binding.bottomNavigationView.getOrCreateBadge(R.id.cart)
            badge.number = 0
        }
    }

    /**
     * The lookup is asynchronous, and only a successful lookup leads anywhere. A new update starts
     * only if Play allows the immediate type; a developer-triggered update already in progress is
     * resumed without that check.
     */
    private fun checkUpdate() {

        // Requests the update info for this app.
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo

        // Checks that the platform will allow the specified type of update.
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                // Request the update.
                if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                    startUpdateFlow(appUpdateInfo)
                }

            } else if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                // If an in-app update is already running, resume the update.
                startUpdateFlow(appUpdateInfo)
            }
        }
    }

    /**
     * By the time the asynchronous lookup completes the fragment may be detached, leaving activity
     * null; in that case no flow is started.
     */
    private fun startUpdateFlow(appUpdateInfo: AppUpdateInfo) {
        try {
            val currentActivity = activity
            if (currentActivity != null) {
                appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, currentActivity, IMMEDIATE_APP_UPDATE_REQ_CODE)
            }

        } catch (e: IntentSender.SendIntentException) {
            e.printStackTrace()
        }
    }

    /**
     * The dialog cannot be cancelled, and after UPDATE the host activity is finished whether or
     * not a store app opened the listing for this package.
     */
    private fun updateNeeded() {
        MaterialAlertDialogBuilder(requireContext()).setTitle("New version available").setCancelable(false).setMessage("Currently you are running an older version of our application. Please update the app immediately for better performance.").setPositiveButton("UPDATE") { dialog, which ->
            dialog.dismiss()
            val uri = Uri.parse("https://play.google.com/store/apps/details?id=" + requireContext().packageName)
            val goToMarket = Intent(Intent.ACTION_VIEW, uri)
            try {
                startActivity(goToMarket)
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(requireContext(), " unable to find market app", Toast.LENGTH_LONG).show()

            }
            requireActivity().finish()
        }.show()
    }

    /*
      Compare two version of app.
     -1 = oldVersion is smaller
     1 = oldVersion is Larger
     0 = Equal
    */
    private fun compareVersionNames(oldVersionName: String, newVersionName: String): Int {
        // Each part is parsed with toInt, so a part such as "2-beta" throws NumberFormatException,
        // which the caller does not catch.
        var res = 0
        val oldNumbers =
            oldVersionName.split(Regex("\\.")).toTypedArray() //It is dot separated so we need to add \\ before .
        val newNumbers = newVersionName.split(Regex("\\.")).toTypedArray()

        // To avoid IndexOutOfBounds
        val minIndex = oldNumbers.size.coerceAtMost(newNumbers.size)

        // Parts are compared left to right and the loop stops at the first difference: "3.4.1"
        // against "3.5" stops at 4 < 5 and gives -1.
        for (i in 0 until minIndex) {
            val oldVersionPart = oldNumbers[i].toInt()
            val newVersionPart = newNumbers[i].toInt()
            if (oldVersionPart < newVersionPart) {
                res = -1
                break
            } else if (oldVersionPart > newVersionPart) {
                res = 1
                break
            }
        }

        //If versions are same then check the depth of version
        if (res == 0 && oldNumbers.size != newNumbers.size) {
            // Only extra depth decides equal prefixes, so "2.1" against "2.1.0" gives -1 and the
            // forced-update dialog would open.
            res = if (oldNumbers.size > newNumbers.size) 1 else -1
        }
        println("compareVersionNames $res")
        return res
    }


    /**
     * Invoked through HomeCategoryListener by the home adapter; the view null check skips
     * navigation if the view is already gone.
     */
    override fun onClickViewItem() {
        view?.let { Navigation.findNavController(it).navigate(R.id.restaurent_menu) }
    }

}
