package com.jalsarix.resturant.food.dashboard

import androidx.lifecycle.ViewModel
import com.jalsarix.resturant.food.fragments.home.HomeRepository

/** View model of the dashboard (not part of this app's screens); holds its repository. */
class DashboardViewModel(private val repository: HomeRepository) : ViewModel()
