package com.jalsarix.resturant.food.fragments.help

import androidx.lifecycle.ViewModel
import com.jalsarix.resturant.food.fragments.profile.ProfileRepository

/**
 * Model of the help (FAQ) screen, built by its DI provider.
 */
class HelpViewModel(private val repository: ProfileRepository) : ViewModel()
