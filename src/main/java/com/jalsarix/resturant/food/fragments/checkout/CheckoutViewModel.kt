package com.jalsarix.resturant.food.fragments.checkout

import androidx.lifecycle.ViewModel
import com.jalsarix.resturant.food.fragments.checkoutoption.CheckOutOptionRepository

/**
 * View model of the older checkout screen, bound in the DI module with its repository. The
 * checkout screens of CheckOutOptionActivity use CheckOutOptionViewModel instead.
 */
class CheckoutViewModel(internal val repository: CheckOutOptionRepository) : ViewModel()
