package com.jalsarix.resturant.food.fragments.profile.manageDetails

import com.jalsarix.resturant.food.network.MyApi
import com.jalsarix.resturant.food.network.SafeApiRequest

/**
 * Repository of the customer-details screens, built by the DI module over MyApi.
 */
class UserDetailsRepository(private val api: MyApi) : SafeApiRequest()
