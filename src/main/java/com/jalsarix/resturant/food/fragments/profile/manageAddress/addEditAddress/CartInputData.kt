package com.jalsarix.resturant.food.fragments.profile.manageAddress.addEditAddress

/**
 * The delivery address put on the basket. The saved address id and its coordinates are sent when
 * known (0 / "" otherwise).
 */
data class CartInputData(
    val pos_basket_Customer_Billing_Address_Line_1: String,
    val pos_basket_Customer_Billing_Address_Line_2: String,
    val pos_basket_Customer_Billing_City: String,
    val pos_basket_Customer_Billing_Postcode: String,
    val common_customer_address_Id: Int = 0,
    val pos_basket_Customer_Billing_Latitude: String = "",
    val pos_basket_Customer_Billing_Longitude: String = ""
)
