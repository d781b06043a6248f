package com.jalsarix.resturant.food.fragments.home.entity

import com.jalsarix.resturant.food.fragments.auth.login.entity.CommonCustomerCoupon

/** Reply of api/profile/recentCoupon: the coupon the customer earned last, if any. */
data class RecentCoupon(
    var status: String = "",
    var msg: String = "",
    var coupon: CommonCustomerCoupon? = null
)
