package com.jalsarix.resturant.food.fragments.checkoutoption.entity

/** Reply of api/account/getcoupons: the coupons the customer can apply to the basket. */
data class CuponResponse(
    var status: String = "",
    var msg: String = "",
    var couponList: MutableList<Coupon?>? = null
)
