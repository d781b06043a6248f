package com.jalsarix.resturant.food.fragments.wallet.entity

import java.io.Serializable

/**
 * Loyalty point balance of the customer at one store (product); also a Safe Args argument.
 */
data class CommonCustomerPoint(
    var product_Id: Int = 0,
    var common_customer_point_Balance: String? = null
) : Serializable
