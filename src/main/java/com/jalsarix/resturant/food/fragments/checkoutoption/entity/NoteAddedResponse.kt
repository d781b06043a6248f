package com.jalsarix.resturant.food.fragments.checkoutoption.entity

/** Reply of api/basket/applyCustomerNote. */
data class NoteAddedResponse(
    var status: String = "",
    var msg: String = ""
)
