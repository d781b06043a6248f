package com.jalsarix.resturant.food.fragments.auth.login.entity

import java.io.Serializable

/**
 * One saved address of the customer. An id of 0 stands for a new, not yet saved address. Passed
 * between screens as a Safe Args argument, hence Serializable.
 */
data class CommonCustomerAddress(
    var common_customer_address_Id: Int = 0,
    var common_customer_address_Line_1: String = "",
    var common_customer_address_Line_2: String = "",
    var common_customer_address_City: String = "",
    var common_customer_address_County: String = "",
    var common_customer_address_Country: String = "",
    var common_customer_address_Postcode: String = "",
    var common_customer_address_Latitude: String = "",
    var common_customer_address_Longitude: String = "",
    var common_customer_address_Label: String = ""
) : Serializable
