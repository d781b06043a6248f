package com.jalsarix.resturant.food.fragments.profile.manageBankCards.entity

/** Reply of api/cart/initcardpayment and api/cart/finishcardorder. */
data class FinishCardOrderRsp(
    var status: String = "",
    var msg: String = "",
    var pos_basket_Id: Int? = null,
    var pos_basket_Key: String? = null
)
