package com.jalsarix.resturant.food.fragments.cart

import com.jalsarix.resturant.food.network.MyApi
import com.jalsarix.resturant.food.network.SafeApiRequest

/**
 * Repository behind CartViewModel (the cart itself runs through RestaurantDetailRepo).
 */
class CartRepository(private val api: MyApi) : SafeApiRequest()
