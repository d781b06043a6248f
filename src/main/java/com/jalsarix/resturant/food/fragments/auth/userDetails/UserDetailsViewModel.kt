package com.jalsarix.resturant.food.fragments.auth.userDetails

import androidx.lifecycle.ViewModel
import com.jalsarix.resturant.food.fragments.auth.login.LoginRepository

/**
 * User-details screen model built by the DI module; no screen of the app uses it.
 */
class UserDetailsViewModel(private val repository: LoginRepository) : ViewModel()
