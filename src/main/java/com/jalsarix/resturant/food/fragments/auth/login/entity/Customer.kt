package com.jalsarix.resturant.food.fragments.auth.login.entity

/**
 * The logged-in customer, stored under "user_info". Notification flags are "Yes"/"No";
 * common_customer_Bookmark holds the bookmarked stores' product ids as text.
 */
data class Customer(
    var common_customer_Id: Int = 0,
    var common_customer_First_Name: String = "",
    var common_customer_Last_Name: String = "",
    var common_customer_Email: String = "",
    var common_customer_Phone: String = "",
    var common_customer_Currency: String = "",
    var common_customer_Referral_Code: String? = null,
    var common_customer_Notification_Order_App: String? = null,
    var common_customer_Notification_Order_Sms: String? = null,
    var common_customer_Notification_Order_Email: String? = null,
    var common_customer_Notification_Offers_App: String? = null,
    var common_customer_Notification_Offers_Sms: String? = null,
    var common_customer_Notification_Offers_Email: String? = null,
    var common_customer_Bookmark: ArrayList<String> = arrayListOf(),
    var common_customer_Address: ArrayList<CommonCustomerAddress> = arrayListOf()
)
