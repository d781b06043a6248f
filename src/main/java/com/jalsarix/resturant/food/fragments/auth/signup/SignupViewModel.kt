package com.jalsarix.resturant.food.fragments.auth.signup

import androidx.lifecycle.ViewModel
import com.jalsarix.resturant.food.fragments.auth.login.LoginRepository

/**
 * Sign-up screen model; accounts are created by the OTP login, so only the DI module builds it.
 */
class SignupViewModel(private val repository: LoginRepository) : ViewModel()
