package com.jalsarix.resturant.food.fragments.checkoutoption.entity

/** Reply of api/cart/submit/allergy. */
data class AllergyAddedResponse(
    var status: String = "",
    var msg: String = ""
)
