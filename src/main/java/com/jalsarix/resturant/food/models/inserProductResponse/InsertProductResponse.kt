package com.jalsarix.resturant.food.models.inserProductResponse

/**
 * Reply of every basket change (insert, act, delete, change option, dispatch time): the new
 * basket and cart config.
 */
data class InsertProductResponse(
    var status: String? = null,
    var msg: String? = null,
    var basket: Basket? = null,
    var cartConfig: CartConfig? = null
)
