package com.jalsarix.resturant.food.fragments.profile.manageAddress.addEditAddress

/**
 * Reply of MyApi.getAddressFromPostCode: the street, town and position of a postcode.
 */
data class PostCodeResponse(
    var status: String = "",
    var msg: String = "",
    var pos_basket_Customer_Billing_Address_Line_2: String = "",
    var pos_basket_Customer_Billing_City: String = "",
    var pos_basket_Customer_Billing_Latitude: String = "",
    var pos_basket_Customer_Billing_Longitude: String = ""
)
