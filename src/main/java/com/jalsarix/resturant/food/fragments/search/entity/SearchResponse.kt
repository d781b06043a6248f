package com.jalsarix.resturant.food.fragments.search.entity

/**
 * Reply of api/dine/storefilter.
 */
data class SearchResponse(
    var status: String = "",
    var msg: String = ""
)
