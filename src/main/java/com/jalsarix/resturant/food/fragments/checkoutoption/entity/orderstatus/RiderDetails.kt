package com.jalsarix.resturant.food.fragments.checkoutoption.entity.orderstatus

/** The rider delivering an order, parsed from OrderStatusResponse.riderDetails. */
data class RiderDetails(
    var rider_Name: String? = null,
    var rider_Rating: String? = null,
    var rider_Telephone: String? = null,
    var rider_Latitude: String = "",
    var rider_Longitude: String = ""
)
