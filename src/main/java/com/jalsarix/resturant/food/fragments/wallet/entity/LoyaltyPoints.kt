package com.jalsarix.resturant.food.fragments.wallet.entity

/**
 * Response of MyApi.getLoyaltyPoints: the customer's point balance per store.
 */
data class LoyaltyPoints(
    var status: String = "",
    var msg: String? = null,
    var common_customer_point: List<CommonCustomerPoint> = emptyList()
)
