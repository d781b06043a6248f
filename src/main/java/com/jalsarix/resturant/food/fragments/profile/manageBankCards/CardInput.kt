/*
 * Serialized body for deleting a saved card; the id is 0 until the caller sets it.
 */
package com.jalsarix.resturant.food.fragments.profile.manageBankCards

/** Body of api/profile/delete/card: {"inputData":{"common_customer_card_Id":1}}. */
data class CardInput(
    var inputData: CardInputData = CardInputData()
)

data class CardInputData(
    var common_customer_card_Id: Int = 0
)
