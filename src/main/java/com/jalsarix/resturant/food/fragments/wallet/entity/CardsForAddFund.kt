package com.jalsarix.resturant.food.fragments.wallet.entity

import com.jalsarix.resturant.food.fragments.profile.entity.CommonCustomerCard

/**
 * Response of MyApi.getCardsForAddMoney: the saved cards that can top up the wallet.
 */
data class CardsForAddFund(
    var status: String = "",
    var msg: String? = null,
    var common_customer_card: List<CommonCustomerCard> = emptyList()
)
