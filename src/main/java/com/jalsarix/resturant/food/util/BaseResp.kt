package com.jalsarix.resturant.food.util

/** Plain status reply of the server: status ("success"/"fail") and a message. */
data class BaseResp(
    var status: String = "",
    var msg: String = ""
)
