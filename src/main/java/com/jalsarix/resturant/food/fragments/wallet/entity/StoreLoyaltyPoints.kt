package com.jalsarix.resturant.food.fragments.wallet.entity

/**
 * Response of MyApi.getStoreLoyaltyPoints: one batch of a store's loyalty statement.
 */
data class StoreLoyaltyPoints(
    var status: String = "",
    var msg: String? = null,
    var common_customer_point: List<CommonCustomerStorePoint> = emptyList()
)
