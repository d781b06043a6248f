package com.jalsarix.resturant.food.restrurentDetails

import com.jalsarix.resturant.food.network.MyApi
import com.jalsarix.resturant.food.network.SafeApiRequest

/**
 * Repository of the store reviews (api/store/reviews); ReviewViewModel's source.
 */
class ReviewsRepository(private val api: MyApi) : SafeApiRequest()
