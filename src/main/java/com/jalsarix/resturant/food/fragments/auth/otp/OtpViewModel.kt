package com.jalsarix.resturant.food.fragments.auth.otp

import androidx.lifecycle.ViewModel
import com.jalsarix.resturant.food.fragments.auth.login.LoginRepository

/**
 * OTP screen model built by the DI module; the OTP screen (OtpFragment) verifies through
 * VerifyOtpViewModel.
 */
class OtpViewModel(private val repository: LoginRepository) : ViewModel()
