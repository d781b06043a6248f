package com.jalsarix.resturant.food.fragments.home.entity

/** Reply of api/profile/scanqrcode: the ssip of the scanned store. */
data class ScanDataResponse(
    var status: String = "",
    var msg: String = "",
    var ssip: String? = null
)
