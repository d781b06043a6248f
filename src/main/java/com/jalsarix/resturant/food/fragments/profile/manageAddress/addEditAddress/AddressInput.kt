package com.jalsarix.resturant.food.fragments.profile.manageAddress.addEditAddress

/**
 * The address being added (id 0) or updated, as edited on the address screens.
 */
data class AddressInput(
    var common_customer_address_Id: Int,
    var common_customer_address_Line_1: String,
    var common_customer_address_Line_2: String,
    var common_customer_address_City: String,
    var common_customer_address_County: String,
    var common_customer_address_Country: String,
    var common_customer_address_Postcode: String,
    var common_customer_address_Latitude: String,
    var common_customer_address_Longitude: String,
    var common_customer_address_Label: String
)
