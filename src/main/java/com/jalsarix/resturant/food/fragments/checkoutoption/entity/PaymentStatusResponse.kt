package com.jalsarix.resturant.food.fragments.checkoutoption.entity

/** Reply of api/cart/paymentstat: the outcome of a gateway payment and the order's key. */
data class PaymentStatusResponse(
    var status: String = "",
    var msg: String = "",
    var pos_basket_Key: String? = null
)
