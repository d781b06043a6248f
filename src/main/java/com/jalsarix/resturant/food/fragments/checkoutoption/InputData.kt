package com.jalsarix.resturant.food.fragments.checkoutoption

/**
 * The customer's checkout contact details, sent as UpdateDetailsRequest.inputData.
 */
data class InputData(
    val name: String,
    val phone: String,
    val email: String
)
