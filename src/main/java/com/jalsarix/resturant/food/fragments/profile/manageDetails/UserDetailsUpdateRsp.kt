package com.jalsarix.resturant.food.fragments.profile.manageDetails

import com.jalsarix.resturant.food.fragments.auth.login.entity.Customer

/**
 * Reply of the customer-details updates (profile and checkout basic details, their OTP steps):
 * the status, a message and, when sent, the updated customer.
 */
data class UserDetailsUpdateRsp(
    var status: String = "",
    var msg: String = "",
    var customer: Customer? = null
)
