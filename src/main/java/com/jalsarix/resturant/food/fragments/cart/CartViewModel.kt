package com.jalsarix.resturant.food.fragments.cart

import androidx.lifecycle.ViewModel

/**
 * View model bound in viewModelModule; the cart screen is RestaurantDetailNew (CART true).
 */
class CartViewModel(private val repository: CartRepository) : ViewModel()
