package com.jalsarix.resturant.food.fragments.profile

/**
 * The profile page-content request has the same shape as the home one:
 * {"inputData":{"page":"Profile"}}.
 */
typealias ContentInput = com.jalsarix.resturant.food.fragments.home_new.ContentInput
