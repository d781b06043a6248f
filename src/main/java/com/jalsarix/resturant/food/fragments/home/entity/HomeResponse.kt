package com.jalsarix.resturant.food.fragments.home.entity

/** Reply of the "HomeSearch" page content: restaurants near the searched place. */
data class HomeResponse(
    var status: String = "",
    var msg: String = "",
    var homeItems: ArrayList<HomeItem>? = null
)
