package com.jalsarix.resturant.food.fragments.wallet.entity

/**
 * One batch of the wallet statement (MyApi.getWalletTransaction) with the available balance.
 * The list is a `val` so callers can smart-cast it after a null check.
 */
data class WalletTransaction(
    var status: String? = null,
    var msg: String? = null,
    var banking_Available_Balance: String? = null,
    val common_customer_Banking: List<CommonCustomerBanking>? = null
)
