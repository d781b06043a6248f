package com.jalsarix.resturant.food.models.inserProductResponse

/**
 * Basket settings kept as JSON under "CART_CONFIG": pos_basket_Delivery_Type is "Delivery" or
 * "Collection".
 */
data class CartConfig(
    var pos_basket_Delivery_Type: String = "",
    var pos_basket_Dispatch_Time: String? = null
)
