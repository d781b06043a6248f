package com.jalsarix.resturant.food.fragments.search

import androidx.lifecycle.ViewModel

/**
 * View model of the store search, bound in viewModelModule.
 */
class SearchViewModel(private val repository: SearchRepository) : ViewModel()
