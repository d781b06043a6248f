package com.jalsarix.resturant.food.fragments.auth.login.entity

/**
 * Reply of the login call and of every profile update: the status ("success"/"fail"), a message,
 * and the customer (and, on login, the config) as the server now has them.
 */
data class LoginResponce(
    var status: String = "",
    var msg: String = "",
    var customer: Customer = Customer(),
    var config: Config? = null
)
