package com.jalsarix.resturant.food.dialog

import com.jalsarix.resturant.food.fragments.auth.login.entity.CommonCustomerCoupon
import com.jalsarix.resturant.food.fragments.profile.shareEarnPoint.OpenedCoupons

/**
 * A wheel coupon: its code shows once "Spin" is pressed.
 */
class PromotionWheelDialogFragment(listener: OpenedCoupons, coupon: CommonCustomerCoupon) :
    CouponRevealDialogFragment(listener, coupon, "Spin")
