package com.jalsarix.resturant.food.fragments.profile.managePastOrder.entity

import com.jalsarix.resturant.food.models.inserProductResponse.Basket

/** Reply of api/profile/basketdetails: one order's basket. */
data class OrderDetailsRsp(
    var status: String = "",
    var msg: String = "",
    var basket: Basket? = null
)
