package com.jalsarix.resturant.food.fragments.profile.entity

/**
 * A payment card saved by the customer; the number is masked by the server (e.g. "**** 4242").
 */
data class CommonCustomerCard(
    var common_customer_card_Id: Int = 0,
    var common_customer_card_Brand: String? = null,
    var common_customer_card_Number: String? = null,
    var common_customer_card_Expiry: String? = null
)
