/*
 * Applies a rider-details message. It parses the JSON into RiderDetails and fills the
 * delivery-person card in the bottom sheet once. On every call it redraws the map with store,
 * rider and customer positions taken from the message and the stored order response.
 */
package com.jalsarix.resturant.food.fragments.trackOrder

import android.view.View
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import com.jalsarix.resturant.food.fragments.checkoutoption.entity.orderstatus.OrderStatusResponse
import com.jalsarix.resturant.food.fragments.checkoutoption.entity.orderstatus.RiderDetails

suspend fun handleRiderDetails(
    data: String, activity: TrackOrderActivity,
    orderStatusResponse: OrderStatusResponse
) {
    val riderDetails = Gson().fromJson(data, RiderDetails::class.java)
    // The card's visibility works as a once-only guard. Name, rating and phone are copied only
    // while the card is hidden, so later messages only move the rider marker.
    if (activity.binding.bottomSheetsTrack.delBoyLay.visibility != View.VISIBLE) {
        activity.binding.bottomSheetsTrack.tvDelBoyName.text = riderDetails?.rider_Name
        activity.binding.bottomSheetsTrack.tvReating.text = riderDetails?.rider_Rating
        activity.binding.bottomSheetsTrack.delBoyLay.visibility = View.VISIBLE
        activity.driverContactNo = riderDetails.rider_Telephone

        // The call button is shown only for a non-null, non-empty phone number; otherwise it is
        // removed from layout.
        if (activity.driverContactNo != null && activity.driverContactNo!!.isNotEmpty()) {
            activity.binding.bottomSheetsTrack.btnCall.visibility =
                View.VISIBLE
        } else activity.binding.bottomSheetsTrack.btnCall.visibility =
            View.GONE
    }
    // Runs on every message, with the flags false, true where the live-status path passes true,
    // true.
    activity.loadMapData(
        LatLng(
            orderStatusResponse.storedetails.store_Latitude.toDouble(),
            orderStatusResponse.storedetails.store_Longitude.toDouble()
        ),
        LatLng(
            riderDetails.rider_Latitude.toDouble(),
            riderDetails.rider_Longitude.toDouble()
        ),
        LatLng(
            orderStatusResponse.basket.pos_basket_Customer_Billing_Latitude.toDouble(),
            orderStatusResponse.basket.pos_basket_Customer_Billing_Longitude.toDouble()
        ), false, true,
        orderStatusResponse.orderStatus
    )
}
