package com.jalsarix.resturant.food.fragments.wallet.entity

/**
 * One loyalty statement row of a store; `common_customer_point_Type` is "credit" or "debit".
 */
data class CommonCustomerStorePoint(
    var common_customer_point_Id: Int = 0,
    var common_customer_point_Description: String? = null,
    var common_customer_point_Points: String? = null,
    var common_customer_point_Type: String? = null,
    var common_customer_point_Date: String? = null
)
