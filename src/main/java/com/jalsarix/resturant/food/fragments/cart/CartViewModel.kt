package com.jalsarix.resturant.food.fragments.cart

import androidx.lifecycle.ViewModel

/**
 * View model built by CartViewModelProvider; the cart screen is RestaurantDetailNew (CART true).
 */
class CartViewModel(private val repository: CartRepository) : ViewModel()
