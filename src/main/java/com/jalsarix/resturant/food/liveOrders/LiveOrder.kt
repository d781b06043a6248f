package com.jalsarix.resturant.food.liveOrders

/** One order in progress; a "Delivered" order may be rated. */
data class LiveOrder(
    var pos_basket_Id: Int = 0,
    var pos_basket_Key: String = "",
    var store_Name: String = "",
    var pos_basket_Status: String? = null,
    var pos_basket_Total: String? = null
)
