package com.jalsarix.resturant.food.fragments.home.seeAll

import androidx.lifecycle.ViewModel
import com.jalsarix.resturant.food.fragments.home.HomeRepository

/** View model of the "see all" list (not part of this app's screens); holds its repository. */
class SeeAllViewModel(private val repository: HomeRepository) : ViewModel()
