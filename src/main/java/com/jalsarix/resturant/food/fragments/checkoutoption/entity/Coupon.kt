package com.jalsarix.resturant.food.fragments.checkoutoption.entity

/**
 * A coupon offered for the basket. The promo list marks its code-entry row with a Coupon whose
 * [coupon_Title] is "Header" and every other field null.
 */
data class Coupon(
    var coupon_Id: Int? = null,
    var coupon_Code: String? = null,
    var coupon_Description: String? = null,
    var coupon_Title: String? = null,
    var coupon_Value: String? = null,
    var coupon_Min_Order: String? = null,
    var coupon_Expiry: String? = null
)
