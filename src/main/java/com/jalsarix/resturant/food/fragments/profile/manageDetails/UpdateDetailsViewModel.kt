package com.jalsarix.resturant.food.fragments.profile.manageDetails

import androidx.lifecycle.ViewModel

/**
 * Model of the update-details screen, built by the DI module; checkout updates the details
 * through its own screen.
 */
class UpdateDetailsViewModel(private val repository: UserDetailsRepository) : ViewModel()
