package com.jalsarix.resturant.food.fragments.checkoutoption.entity

/** Reply of a card payment (dine-in card payment, wallet top-up from a card). */
data class CardPaymentResponce(
    var status: String = "",
    var msg: String = "",
    var pos_basket_Key: String? = null
)
