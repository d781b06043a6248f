package com.jalsarix.resturant.food.fragments.profile.managePastOrder.entity

import com.jalsarix.resturant.food.liveOrders.LiveOrder

/** Reply of api/profile/pastorders. */
data class PastOrdersResponse(
    var status: String = "",
    var msg: String = "",
    var orders: ArrayList<LiveOrder>? = null
)
