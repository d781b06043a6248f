package com.jalsarix.resturant.food.liveOrders

/** Reply of api/profile/pendingorders: the customer's orders in progress. */
data class LiveOrdersResponse(
    var status: String = "",
    var msg: String = "",
    var orders: MutableList<LiveOrder> = ArrayList()
)
