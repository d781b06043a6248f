package com.jalsarix.resturant.food.fragments.search

import com.jalsarix.resturant.food.network.MyApi
import com.jalsarix.resturant.food.network.SafeApiRequest

/**
 * Repository of the store search (api/dine/storefilter).
 */
class SearchRepository(private val api: MyApi) : SafeApiRequest()
