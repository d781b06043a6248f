package com.jalsarix.resturant.food.fragments.about.entity.bookTable

/** Reply of api/table/bookingdata: the free times ("HH:mm") of the asked day. */
data class BookingSlotsResponse(
    var status: String = "",
    var msg: String = "",
    var slots: List<String>? = null
)
