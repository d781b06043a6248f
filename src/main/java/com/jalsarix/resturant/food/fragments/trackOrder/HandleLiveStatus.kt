/*
 * Applies one live-status message to an order. It parses the JSON into LiveTrackData and rewrites
 * the five stage flags of orderStatusResponse.orderStatus from its status value. If the order is
 * at or past acceptance or pickup and the message carries a latitude, it moves the rider on the
 * map. It then refreshes the activity's UI. The response object is changed in place, so later
 * messages and the UI see the new flags.
 */
package com.jalsarix.resturant.food.fragments.trackOrder

import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import com.jalsarix.resturant.food.extensions.log
import com.jalsarix.resturant.food.fragments.checkoutoption.entity.orderstatus.OrderStatusResponse

suspend fun handleLiveStatus(
    data: String, orderStatusResponse: OrderStatusResponse,
    activity: TrackOrderActivity
) {
    log("PUSHER live-status : ", data)
    // A new Gson is made on each call, and a malformed payload makes fromJson throw.
    val liveTrackData = Gson().fromJson(data, LiveTrackData::class.java)

    // A status outside these four leaves the flags as they were, but the map check and UI refresh
    // below still run on the old values.
    when (liveTrackData.status) {
        "prepared" -> {
            orderStatusResponse.orderStatus.received = "DONE"
            orderStatusResponse.orderStatus.prepared = "DONE"
            orderStatusResponse.orderStatus.accepted = "LIVE"
            orderStatusResponse.orderStatus.pickedup = "LIVE"
            orderStatusResponse.orderStatus.delivered = "PENDING"
        }

        "received" -> {
            orderStatusResponse.orderStatus.received = "DONE"
            orderStatusResponse.orderStatus.prepared = "LIVE"
            orderStatusResponse.orderStatus.accepted = "PENDING"
            orderStatusResponse.orderStatus.pickedup = "PENDING"
            orderStatusResponse.orderStatus.delivered = "PENDING"
        }

        "pickedup" -> {
            orderStatusResponse.orderStatus.received = "DONE"
            orderStatusResponse.orderStatus.prepared = "DONE"
            orderStatusResponse.orderStatus.accepted = "DONE"
            orderStatusResponse.orderStatus.pickedup = "DONE"
            orderStatusResponse.orderStatus.delivered = "LIVE"
        }

        "delivered" -> {
            orderStatusResponse.orderStatus.received = "DONE"
            orderStatusResponse.orderStatus.prepared = "DONE"
            orderStatusResponse.orderStatus.accepted = "DONE"
            orderStatusResponse.orderStatus.pickedup = "DONE"
            orderStatusResponse.orderStatus.delivered = "DONE"
        }
    }

    val status = orderStatusResponse.orderStatus
    if ((status.accepted.equals("DONE", true)
        || status.accepted.equals("LIVE", true)
        || status.pickedup.equals("DONE", true)
        || status.pickedup.equals("LIVE", true))
        && liveTrackData.latitude.isNotEmpty()
    ) {
        //update rider Position
        activity.loadMapData(
            LatLng(
                orderStatusResponse.storedetails.store_Latitude.toDouble(),
                orderStatusResponse.storedetails.store_Longitude.toDouble()
            ),
            LatLng(
                liveTrackData.latitude.toDouble(),
                liveTrackData.longitude.toDouble()
            ),
            LatLng(
                orderStatusResponse.basket.pos_basket_Customer_Billing_Latitude.toDouble(),
                orderStatusResponse.basket.pos_basket_Customer_Billing_Longitude.toDouble()
            ),
            true, true, orderStatusResponse.orderStatus
        )

    }

    // Runs for every message, whether or not the map was updated.
    activity.manageUi(orderStatusResponse)
}
