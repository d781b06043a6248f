/*
 * Implementers get two separate callbacks, and the interface sets no order between them.
 */
package com.jalsarix.resturant.food.fragments.profile.shareEarnPoint

/**
 * Told by the coupon dialogs when a coupon is revealed and when the dialog closes.
 */
interface OpenedCoupons {
    fun onDismissed()
    fun onOpenedCoupons()
}
