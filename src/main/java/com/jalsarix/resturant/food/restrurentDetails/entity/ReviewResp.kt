package com.jalsarix.resturant.food.restrurentDetails.entity

/**
 * Reply of api/store/reviews.
 */
data class ReviewResp(
    var status: String = "",
    var msg: String = ""
)
