package com.jalsarix.resturant.food.fragments.profile.entity

/**
 * One notification sent to the customer.
 */
data class CommonCustomerNotification(
    var common_customer_notification_Id: Int = 0,
    var common_customer_notification_Title: String? = null,
    var common_customer_notification_Message: String? = null,
    var common_customer_notification_Date: String? = null
)
