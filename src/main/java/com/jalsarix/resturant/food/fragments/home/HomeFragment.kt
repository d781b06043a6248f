/*
 * Shows restaurants near a typed postcode or the device's last position, and lets a logged-in
 * customer bookmark them and switch offer notifications, all through HomeViewModel. Replies arrive
 * as LiveData. The store list replaces the adapter's backing list. An address reply fills the
 * postcode box and starts a new search. The dine message, live-order count and latest coupon are
 * appended to one status text. Requests that need an account run only when the "is_loggedin"
 * preference is set.
 */
package com.jalsarix.resturant.food.fragments.home

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalsarix.resturant.food.R
import com.jalsarix.resturant.food.fragments.auth.login.entity.Config
import com.jalsarix.resturant.food.fragments.auth.login.entity.Customer
import com.jalsarix.resturant.food.fragments.home.entity.HomeItem
import com.jalsarix.resturant.food.fragments.profile.manageAddress.addEditAddress.LatLngInput
import com.jalsarix.resturant.food.fragments.profile.manageAddress.addEditAddress.LatLngInputData
import com.jalsarix.resturant.food.restrurentDetails.RestaurantDetailActivity
import com.jalsarix.resturant.food.util.PreferenceUtility
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.direct
import org.kodein.di.generic.instance

/**
 * Home of the older shell (MainActivity's homeFragment), run by HomeViewModel: restaurants near a
 * postcode or the device's position (address from lat/lng), a bookmark per restaurant, live
 * orders and the latest coupon of a logged-in customer, and the offers notification setting.
 */
class HomeFragment : Fragment(), KodeinAware {

    override val kodein: Kodein by kodein()

    /**
     * Scoped to this fragment; lazy defers the Kodein lookup until the fragment is attached.
     */
    private val viewModel: HomeViewModel by lazy {
        ViewModelProvider(this, direct.instance<ViewModelProvider.Factory>()).get(HomeViewModel::class.java)
    }
    /**
     * The backing list that StoreAdapter reads directly; each search reply replaces its whole
     * content.
     */
    private val stores = ArrayList<HomeItem>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.home_fragment_home, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model gets its context before any request below is made.
        viewModel.context = requireContext()
        val status = view.findViewById<TextView>(R.id.home_status)
        val postcode = view.findViewById<EditText>(R.id.home_postcode)
        val list = view.findViewById<RecyclerView>(R.id.home_stores)
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = StoreAdapter()
        viewModel.homeItemlist.observe(viewLifecycleOwner) {
            stores.clear()
            stores.addAll(it)
            // A full refresh, because the whole list was replaced.
            list.adapter?.notifyDataSetChanged()
        }
        viewModel.latLngResponse.observe(viewLifecycleOwner) {
            // The status check ignores case; a failed lookup leaves the postcode box and the list
            // as they were.
            if (it.status.equals("success", true)) {
                postcode.setText(it.locationData.postcode)
                viewModel.getHomePageContentData(it.locationData.postcode, it.locationData.latitude, it.locationData.longitude)
            }
        }
        // Each reply appends to the status text rather than replacing it, so the dine message,
        // live-order count and coupon pile up in the order they arrive.
        viewModel.basicdinedata.observe(viewLifecycleOwner) { status.append(it.settings?.messages?.share_msg ?: "") }
        viewModel.liveOrdersLivedata.observe(viewLifecycleOwner) { status.append("\nLive orders: ${it.orders.size}") }
        viewModel.mRecentCoupons.observe(viewLifecycleOwner) { rsp ->
            rsp.coupon?.let { status.append("\nYour latest coupon: ${it.coupon_Title}") }
        }
        // A bookmark reply rebinds every row, so the stars are read again from the stored
        // customer, which the view model saves before posting.
        viewModel.mLoginResponce.observe(viewLifecycleOwner) { list.adapter?.notifyDataSetChanged() }
        view.findViewById<Button>(R.id.home_search).setOnClickListener {
            // Searches by the typed postcode alone.
            viewModel.getHomePageContentData(postcode = postcode.text.toString())
        }
        view.findViewById<Button>(R.id.home_location).setOnClickListener { nearMe() }
        val offers = view.findViewById<SwitchCompat>(R.id.home_offers)
        // With no stored customer the nullable equals gives false, so the switch starts off.
        offers.isChecked = customer()?.common_customer_Notification_Offers_App.equals("Yes", true)
        // A click listener, not a change listener, so only taps by the user save the setting;
        // isChecked already holds the new state when the click fires.
        offers.setOnClickListener { viewModel.updateAppSettings("common_customer_Notification_Offers_App", offers.isChecked) }
        offers.visibility = if (loggedIn()) View.VISIBLE else View.GONE
        viewModel.loadBasicDineData()
        viewModel.getHomePageContentData()
        if (loggedIn()) {
            viewModel.getLiveOrdersData()
            viewModel.getRecentCoupon()
        }
    }

    private fun loggedIn() = PreferenceUtility.getBoolean("is_loggedin")

    private fun customer() = PreferenceUtility.getObject("user_info", Customer::class.java) as? Customer

    /** The last known position of the device, when location is allowed, turned into an address. */
    @SuppressLint("MissingPermission")
    private fun nearMe() {
        val manager = requireContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // runCatching turns a refused location permission into null, and a missing last fix is
        // null too; either way the tap does nothing. Only the GPS provider is asked.
        val location = runCatching { manager.getLastKnownLocation(LocationManager.GPS_PROVIDER) }.getOrNull() ?: return
        // The address reply arrives through latLngResponse, whose observer then runs a search for
        // that position.
        viewModel.getAddressFromLatLng(LatLngInputData(LatLngInput(location.latitude, location.longitude)))
    }

    private inner class StoreAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.home_item_multi_takeaway, parent, false)
        ) {}

        override fun getItemCount() = stores.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val store = stores[position]
            // A store is starred when the stored customer's bookmark data contains its product id
            // as text; with no stored customer no store is starred. This is read again on every
            // bind.
            val marked = customer()?.common_customer_Bookmark?.contains(store.product_Id.toString()) == true
            holder.itemView.findViewById<TextView>(R.id.home_store_name).text = (if (marked) "★ " else "☆ ") + store.store_Name
            holder.itemView.findViewById<TextView>(R.id.home_store_address).text = store.store_Address
            holder.itemView.setOnClickListener {
                // Opens the restaurant screen for this store's ssip with CART false.
                startActivity(Intent(requireContext(), RestaurantDetailActivity::class.java)
                    .putExtra("CART", false).putExtra("SSIP", store.ssip))
            }
            holder.itemView.setOnLongClickListener {
                val config = PreferenceUtility.getObject("user_config", Config::class.java) as? Config
                // Without a stored user config no bookmark call is made; a missing ssip is sent as
                // an empty string.
                if (config != null) viewModel.updateBookmark(store.product_Id.toString(), store.ssip ?: "", config.usrId.toString())
                // Returning false when there is no config leaves the long press unconsumed.
                config != null
            }
        }
    }
}
