package com.jalsarix.resturant.food.models.inserProductResponse

/**
 * The customer's basket at the current store. Amounts are text ("12.50"); pos_basket_Coupon_Code
 * is the applied coupon ("" or null when none).
 */
data class Basket(
    var pos_basket_Id: Int = 0,
    var pos_basket_Key: String? = null,
    var basketProducts: ArrayList<BasketProduct>? = null,
    var pos_basket_Sub_Total: String? = null,
    var pos_basket_Delivery_Charge: String? = null,
    var pos_basket_Discount: String? = null,
    var pos_basket_Total: String? = null,
    var pos_basket_Coupon_Code: String? = null
)
