package com.jalsarix.resturant.food.fragments.profile.updateOtp

import androidx.lifecycle.ViewModel
import com.jalsarix.resturant.food.fragments.profile.manageDetails.UserDetailsRepository

/**
 * Model of the OTP step of a details update, built by the DI module.
 */
class UpdateDetailsOtpViewModel(private val repository: UserDetailsRepository) : ViewModel()
