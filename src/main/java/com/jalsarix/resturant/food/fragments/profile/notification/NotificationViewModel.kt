package com.jalsarix.resturant.food.fragments.profile.notification

import androidx.lifecycle.ViewModel
import com.jalsarix.resturant.food.fragments.profile.ProfileRepository

/**
 * Model of the notification list, built by its DI provider.
 */
class NotificationViewModel(private val repository: ProfileRepository) : ViewModel()
