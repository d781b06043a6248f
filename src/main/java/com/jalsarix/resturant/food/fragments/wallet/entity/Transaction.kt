package com.jalsarix.resturant.food.fragments.wallet.entity

/**
 * A person-to-person transaction row of the older wallet history.
 */
data class Transaction(
    var name: String = "",
    var amount: Double = 0.0,
    var number: String = "",
    var date: String = "",
    var isCredit: Boolean = false
)
