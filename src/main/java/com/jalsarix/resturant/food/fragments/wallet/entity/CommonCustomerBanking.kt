package com.jalsarix.resturant.food.fragments.wallet.entity

/**
 * One wallet statement row; `common_customer_banking_Type` is "credit" or "debit".
 */
data class CommonCustomerBanking(
    var common_customer_banking_Id: Int = 0,
    var common_customer_banking_Description: String? = null,
    var common_customer_banking_Amount: String? = null,
    var common_customer_banking_Type: String? = null,
    var common_customer_banking_Date: String? = null
)
