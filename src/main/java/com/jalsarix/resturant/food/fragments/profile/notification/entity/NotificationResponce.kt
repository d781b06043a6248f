/*
 * Response shape holding a status string and the customer's list of notification records.
 */
package com.jalsarix.resturant.food.fragments.profile.notification.entity

import com.jalsarix.resturant.food.fragments.profile.entity.CommonCustomerNotification

class NotificationResponce(
    val status: String,
    val common_customer_notification: List<CommonCustomerNotification>
)
