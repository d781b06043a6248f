package com.jalsarix.resturant.food.fragments.auth.login.entity

/**
 * A reward coupon of the customer, revealed by a scratch card (coupon_Type "scratch") or a prize
 * wheel ("wheel"). isOpened / isScratched are 1 once the customer has revealed it.
 */
data class CommonCustomerCoupon(
    var common_customer_coupon_Id: Int = 0,
    var coupon_Code: String? = null,
    var coupon_Title: String? = null,
    var coupon_Description: String? = null,
    var coupon_Value: String? = null,
    var coupon_Type: String? = null,
    var coupon_Expiry: String? = null,
    var isOpened: Int = 0,
    var isScratched: Int = 0
)
