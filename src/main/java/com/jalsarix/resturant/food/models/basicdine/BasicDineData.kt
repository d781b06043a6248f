package com.jalsarix.resturant.food.models.basicdine

/** Reply of api/product/basicdinedata. */
data class BasicDineData(
    var status: String = "",
    var msg: String = "",
    var settings: Settings? = null
)
