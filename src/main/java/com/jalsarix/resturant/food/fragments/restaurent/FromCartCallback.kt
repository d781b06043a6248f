/*
 * Receives loaded cart content and, only when the shared fromCart flag is set, opens checkout or
 * profile. It then clears the flag so later loads do not navigate again.
 */
package com.jalsarix.resturant.food.fragments.restaurent

import com.jalsarix.resturant.food.models.pageContentCart.PageContentCart

import kotlin.jvm.internal.Ref

class FromCartCallback(private val fromCart: Ref.BooleanRef,
                       private val restaurantDetail: RestaurantDetailNew
) : (PageContentCart) -> Unit {
    override fun invoke(it: PageContentCart) {
        if (fromCart.element){
            restaurantDetail.openCheckOutOrProfile()
            fromCart.element = false
        }
    }

}
