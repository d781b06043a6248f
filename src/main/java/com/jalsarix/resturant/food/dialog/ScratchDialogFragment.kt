package com.jalsarix.resturant.food.dialog

import com.jalsarix.resturant.food.fragments.auth.login.entity.CommonCustomerCoupon
import com.jalsarix.resturant.food.fragments.profile.shareEarnPoint.OpenedCoupons

/**
 * A scratch coupon: its code shows once "Scratch" is pressed.
 */
class ScratchDialogFragment(listener: OpenedCoupons, coupon: CommonCustomerCoupon) :
    CouponRevealDialogFragment(listener, coupon, "Scratch")
