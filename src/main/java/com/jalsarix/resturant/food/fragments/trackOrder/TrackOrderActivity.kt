/*
 * Polls the status of one order and draws every reply. Each OrderStatusResponse goes through
 * showOrderStatus. manageUi colours the step dots and, once the order is delivered, stops polling
 * and starts the rating and coupon flows. loadMapData writes the positions and the distance as
 * text. While a dot's step is live, blinkView runs blinkViewAnimation for it. riderPosition keeps
 * the last known rider location from one reply to the next.
 */
package com.jalsarix.resturant.food.fragments.trackOrder

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.jalsarix.resturant.food.R
import com.jalsarix.resturant.food.extensions.log
import com.jalsarix.resturant.food.fragments.checkoutoption.entity.orderstatus.OrderStatus
import com.jalsarix.resturant.food.fragments.checkoutoption.entity.orderstatus.OrderStatusResponse
import com.jalsarix.resturant.food.fragments.home.entity.RecentCoupon
import com.jalsarix.resturant.food.util.PreferenceUtility
import com.jalsarix.resturant.food.util.PreferenceUtilityRem
import java.util.Locale
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.kodein.di.KodeinAware
import org.kodein.di.android.kodein

/**
 * Tracks the order given as "POS_BASKET_KEY": its five steps (the live one blinking), the rider in
 * the bottom sheet and the store / rider / delivery positions as text. The status is asked again
 * every 10 s until the order is delivered; the live-status and rider texts of each answer go
 * through handleLiveStatus / handleRiderDetails. Once delivered it asks for a rating and offers
 * the customer's newest coupon to share.
 */
class TrackOrderActivity : AppCompatActivity(), KodeinAware {
    override val kodein by kodein()

    lateinit var binding: TrackOrderBinding
    /**
     * The call button does nothing while this is null.
     */
    var driverContactNo: String? = null

    private val viewModel: TrackOrderViewModel by lazy { TrackOrderViewModelProvider(this)() }
    /**
     * liveDots holds the dots whose step is LIVE in the latest reply. blinkingDots holds the dots
     * with a blink already running, so a dot that stays live over several polls never gets a
     * second loop. dotColors holds the colour a dot goes back to when it stops being live.
     */
    private val liveDots = HashSet<View>()
    private val blinkingDots = HashSet<View>()
    private val dotColors = HashMap<View, Int>()
    /**
     * Kept between polls, so a reply with no rider data still shows the last rider line.
     */
    private var riderPosition: LatLng? = null
    private var pollJob: Job? = null
    /**
     * Makes the rating and coupon flows run only once, even if a reply arrives after the order is
     * delivered.
     */
    private var deliveredShown = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.checkout_activity_track_order)
        binding = TrackOrderBinding(this)
        val posBasketKey = intent.getStringExtra("POS_BASKET_KEY")
        // Without an order key there is nothing to poll, so the activity closes at once.
        if (posBasketKey.isNullOrEmpty()) {
            toast("Order not found")
            finish()
            return
        }
        // The context is set before the first status request.
        viewModel.setContext(this)
        binding.toolbar.setNavigationOnClickListener { finish() }
        BottomSheetBehavior.from(binding.bottomSheetsTrack.root)
            .addBottomSheetCallback(TrackOrderBottomSheetCallback())
        binding.bottomSheetsTrack.btnCall.setOnClickListener {
            driverContactNo?.let { startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$it"))) }
        }
        viewModel.orderStatusLivedata.observe(this, Observer { response -> response?.let { showOrderStatus(it) } })
        viewModel.recentCouponLivedata.observe(this, Observer { coupon ->
            coupon?.let { lifecycleScope.launch { openCouponsSuspend(this@TrackOrderActivity, it) } }
        })
        // launchWhenStarted pauses this loop while the activity is stopped and resumes it on
        // start. The first request goes out at once.
        pollJob = lifecycleScope.launchWhenStarted {
            while (true) {
                viewModel.getOrderStatus(posBasketKey)
                delay(10_000)
            }
        }
    }

    private fun showOrderStatus(response: OrderStatusResponse) {
        // A reply that is not "success" only shows its message, and nothing is redrawn.
        if (response.status != "success") return toast(response.msg)
        manageUi(response)
        val store = latLng(response.storedetails.store_Latitude, response.storedetails.store_Longitude)
        val home = latLng(
            response.basket.pos_basket_Customer_Billing_Latitude,
            response.basket.pos_basket_Customer_Billing_Longitude
        )
        // Drawn only when both positions parse. The rider argument is riderPosition or else the
        // store, and showRider is false until a rider position is known.
        if (store != null && home != null) {
            loadMapData(store, riderPosition ?: store, home, false, riderPosition != null, response.orderStatus)
        }
        // An exception from the live-status or rider handling is only logged, so polling goes on.
        lifecycleScope.launch {
            try {
                response.liveStatus?.takeIf { it.isNotEmpty() }
                    ?.let { handleLiveStatus(it, response, this@TrackOrderActivity) }
                response.riderDetails?.takeIf { it.isNotEmpty() }
                    ?.let { handleRiderDetails(it, this@TrackOrderActivity, response) }
            } catch (e: Exception) {
                log("track order", e.message.toString())
            }
        }
    }

    /** Colours the five steps: done green, pending grey, live blinking. */
    fun manageUi(orderStatusResponse: OrderStatusResponse) {
        val status = orderStatusResponse.orderStatus
        binding.tvTrackStore.text = orderStatusResponse.storedetails.store_Name.orEmpty()
        listOf(
            binding.dotReceived to status.received, binding.dotPrepared to status.prepared,
            binding.dotAccepted to status.accepted, binding.dotPickedup to status.pickedup,
            binding.dotDelivered to status.delivered
        ).forEach { (dot, step) ->
            dotColors[dot] = if (step.equals("DONE", true)) DONE_COLOR
            else ContextCompat.getColor(this, R.color.grey_400)
            if (step.equals("LIVE", true)) {
                liveDots.add(dot)
                // blinkingDots.add returns false for a dot that is already blinking, so only a dot
                // that has just become live starts a loop.
                if (blinkingDots.add(dot)) blinkView(dot)
            } else {
                liveDots.remove(dot)
                // A dot that is not live takes its colour at once. If it was blinking, blinkView
                // removes it from blinkingDots at the end of the current blink.
                dot.background.setTint(dotColors.getValue(dot))
            }
        }
        if (status.delivered.equals("DONE", true) && !deliveredShown) {
            deliveredShown = true
            pollJob?.cancel()
            val cancelCount = PreferenceUtility.getInt("RATE_CANCEL_COUNT")
            // The rating is offered until it is done or has been cancelled three times: counts 0,
            // 1 and 2 show it, and 3 does not.
            if (!PreferenceUtility.getBoolean("IS_RATE_DONE") && cancelCount < 3) {
                RateDialogForTrackOrder(this, cancelCount)
            }
            viewModel.getRecentCoupon()
        }
    }

    /** One more blink while [view]'s step is live; otherwise it keeps its step's colour. */
    fun blinkView(view: View) {
        // This is where the loop ends. When the step is no longer live, the dot leaves
        // blinkingDots and takes its stored colour.
        if (view in liveDots) {
            lifecycleScope.launch { blinkViewAnimation(view, this@TrackOrderActivity) }
        } else {
            blinkingDots.remove(view)
            dotColors[view]?.let { view.background.setTint(it) }
        }
    }

    /**
     * Shows the store, rider and delivery positions and how far the food is from the customer
     * (from the rider once one is shown, until delivered). [liveUpdate] marks a live position.
     */
    fun loadMapData(
        store: LatLng, rider: LatLng, customer: LatLng,
        liveUpdate: Boolean, showRider: Boolean, orderStatus: OrderStatus
    ) {
        if (showRider) riderPosition = rider
        val lines = arrayListOf("Restaurant: ${format(store)}", "Delivery to: ${format(customer)}")
        // Inserted at index 1, so the rider line sits between the restaurant line and the delivery
        // line.
        if (showRider) lines.add(1, (if (liveUpdate) "Rider (live): " else "Rider: ") + format(rider))
        // The distance is measured from the rider until delivery, and from the store once the
        // order is delivered or when no rider is shown.
        val from = if (showRider && !orderStatus.delivered.equals("DONE", true)) rider else store
        val metres = FloatArray(1)
        Location.distanceBetween(from.latitude, from.longitude, customer.latitude, customer.longitude, metres)
        // Metres are turned into kilometres. For example, 1534 m is shown as "1.53 km".
        lines.add(String.format(Locale.US, "Distance: %.2f km", metres[0] / 1000))
        binding.tvTrackMap.text = lines.joinToString("\n")
    }

    /** Offers the customer's newest coupon in the share-and-earn dialog, unless they declined it. */
    fun openCoupons(recentCoupon: RecentCoupon) {
        val coupon = recentCoupon.coupon ?: return
        // No coupon, a reply that is not "success", or an earlier share cancel means no dialog.
        if (recentCoupon.status != "success" || PreferenceUtility.getBoolean("IS_SHARE_CANCEL")) return
        // Empty parts are left out, so there are no blank lines in the message.
        val message = listOf(recentCoupon.msg, coupon.coupon_Title.orEmpty(), coupon.coupon_Code.orEmpty())
            .filter { it.isNotEmpty() }.joinToString("\n")
        ShareNEarnDialogForTrackOrder(
            this, PreferenceUtility.getInt("SHARED_COUNT"), message,
            arrayListOf<String?>(PreferenceUtilityRem.getString("LOGO"))
        )
    }

    fun launchMarket() {
        try {
            // If no app handles the market link, the store's web page opens instead.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (e: ActivityNotFoundException) {
            startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
            )
        }
    }

    /**
     * If either coordinate does not parse, the result is null, and showOrderStatus then skips the
     * position text.
     */
    private fun latLng(latitude: String, longitude: String): LatLng? {
        val lat = latitude.toDoubleOrNull() ?: return null
        return longitude.toDoubleOrNull()?.let { LatLng(lat, it) }
    }

    /**
     * Locale.US keeps a dot as the decimal separator whatever the device locale is.
     */
    private fun format(position: LatLng) =
        String.format(Locale.US, "%.5f, %.5f", position.latitude, position.longitude)

    private fun toast(message: String) = Toast.makeText(this, message, Toast.LENGTH_SHORT).show()

    companion object {
        private val DONE_COLOR = Color.parseColor("#43A047")
    }
}
