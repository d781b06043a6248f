package com.jalsarix.resturant.food.fragments.about.entity.bookTable

/** Reply of api/store/submitbooktable. */
data class BookTableResp(
    var status: String = "",
    var msg: String = ""
)
