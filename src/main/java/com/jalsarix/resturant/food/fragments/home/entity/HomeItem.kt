package com.jalsarix.resturant.food.fragments.home.entity

/** One restaurant of the home search. */
data class HomeItem(
    var product_Id: Int = 0,
    var store_Name: String? = null,
    var store_Logo: String? = null,
    var store_Address: String? = null,
    var ssip: String? = null
)
