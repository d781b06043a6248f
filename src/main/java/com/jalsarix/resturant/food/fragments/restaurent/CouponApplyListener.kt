/*
 * A listener for the restaurant's coupon list. Applying a coupon opens a BottomSheetCoupon that
 * shows that coupon.
 */
package com.jalsarix.resturant.food.fragments.restaurent

import com.jalsarix.resturant.food.fragments.checkoutoption.entity.Coupon
import com.jalsarix.resturant.food.restrurentDetails.BottomSheetCoupon
import com.jalsarix.resturant.food.restrurentDetails.adapter.RestaurentCouponsAdapter

class CouponApplyListener(private val restaurantDetail: RestaurantDetailNew):
    RestaurentCouponsAdapter.RestCouponAdapterListener {
    override fun onApply(coupon: Coupon) {
        // A new sheet is built on each apply and holds the chosen coupon.
        val sheet = BottomSheetCoupon(coupon)

        // Shown only while the fragment is attached to an activity
        restaurantDetail.activity?.supportFragmentManager?.let { sheet.show(it, "BottomSheetCoupon") }

    }
}
