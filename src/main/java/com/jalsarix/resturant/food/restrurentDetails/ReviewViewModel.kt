package com.jalsarix.resturant.food.restrurentDetails

import androidx.lifecycle.ViewModel

/**
 * View model of the store reviews, built by ReviewViewModelProvider.
 */
class ReviewViewModel(private val repository: ReviewsRepository) : ViewModel()
