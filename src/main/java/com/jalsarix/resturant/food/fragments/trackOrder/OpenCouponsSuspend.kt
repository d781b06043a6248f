/*
 * A suspend wrapper that passes the given coupon straight to the activity's openCoupons.
 */
package com.jalsarix.resturant.food.fragments.trackOrder

import com.jalsarix.resturant.food.fragments.home.entity.RecentCoupon

suspend fun openCouponsSuspend(activity: TrackOrderActivity, coupons: RecentCoupon) {
    activity.openCoupons(coupons)
}
