package com.jalsarix.resturant.food.fragments.checkoutoption.entity

/** Reply of api/cart/finishorder: the placed order's basket id and key (for tracking). */
data class FinishOrderResponse(
    var status: String = "",
    var msg: String = "",
    var pos_basket_Id: Int? = null,
    var pos_basket_Key: String? = null
)
