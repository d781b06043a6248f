package com.jalsarix.resturant.food.fragments.trackOrder

/**
 * A live-status message (OrderStatusResponse.liveStatus): the order's step ("received",
 * "prepared", "pickedup", "delivered") and the rider's position, empty when unknown.
 */
data class LiveTrackData(
    var status: String = "",
    var latitude: String = "",
    var longitude: String = ""
)
