package com.jalsarix.resturant.food.fragments.myOrders

import androidx.lifecycle.ViewModel
import com.jalsarix.resturant.food.fragments.profile.ProfileRepository

/**
 * Model of the orders screen, built by the DI module.
 */
class MyOrdersViewModel(private val repository: ProfileRepository) : ViewModel()
