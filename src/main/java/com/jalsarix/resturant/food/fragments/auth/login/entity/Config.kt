package com.jalsarix.resturant.food.fragments.auth.login.entity

/**
 * The logged-in customer's session data, stored under "user_config": the store the account belongs
 * to (ssip) and the customer's user id (sent as the "usrid" header).
 */
data class Config(
    var ssip: String = "",
    var usrId: String = ""
)
