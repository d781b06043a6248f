package com.jalsarix.resturant.food.fragments.checkoutoption.entity

import com.jalsarix.resturant.food.models.inserProductResponse.Basket

/** Reply of api/basket/applybasketcoupon; on success [basket] carries the discounted basket. */
data class CouponAddedResponse(
    var status: String = "",
    var msg: String = "",
    var basket: Basket? = null
)
