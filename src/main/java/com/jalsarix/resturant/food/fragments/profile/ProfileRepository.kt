package com.jalsarix.resturant.food.fragments.profile

import com.jalsarix.resturant.food.network.MyApi
import com.jalsarix.resturant.food.network.SafeApiRequest

/**
 * Repository shared by the profile-side view models (account, help, notifications); built by the
 * DI module over MyApi.
 */
class ProfileRepository(private val api: MyApi) : SafeApiRequest()
