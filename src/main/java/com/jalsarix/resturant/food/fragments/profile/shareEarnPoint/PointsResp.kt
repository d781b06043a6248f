package com.jalsarix.resturant.food.fragments.profile.shareEarnPoint

/**
 * Response of MyApi.getPoints: the point balance and statement rows.
 */
data class PointsResp(
    var status: String = "",
    var msg: String? = null,
    var common_customer_point_Balance: String? = null,
    var common_customer_point: List<CustomerPoint> = emptyList()
)
