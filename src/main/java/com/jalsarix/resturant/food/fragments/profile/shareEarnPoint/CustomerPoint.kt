package com.jalsarix.resturant.food.fragments.profile.shareEarnPoint

/**
 * One row of the customer's points statement (MyApi.getPoints).
 */
data class CustomerPoint(
    var common_customer_point_Id: Int = 0,
    var common_customer_point_Description: String? = null,
    var common_customer_point_Points: String? = null,
    var common_customer_point_Date: String? = null
)
