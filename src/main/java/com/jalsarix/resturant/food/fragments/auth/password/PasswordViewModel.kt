package com.jalsarix.resturant.food.fragments.auth.password

import androidx.lifecycle.ViewModel
import com.jalsarix.resturant.food.fragments.auth.login.LoginRepository

/**
 * Password screen model; the app logs in by one-time password, so nothing calls it beyond the DI module.
 */
class PasswordViewModel(private val repository: LoginRepository) : ViewModel()
