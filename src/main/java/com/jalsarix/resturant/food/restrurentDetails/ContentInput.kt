/*
 * Gives the page-content request body and its page type local names in this package by aliasing
 * the shared home types.
 */
package com.jalsarix.resturant.food.restrurentDetails

/**
 * The page-content request body {"inputData":{"page":...}} under this package's name: the same
 * shape already stands as fragments.home_new.ContentInput / Page, so these names point at it.
 */
typealias ContentInput = com.jalsarix.resturant.food.fragments.home_new.ContentInput

/**
 * Page("Cart") and Page("Menu") in RestaurantDetailRepo build through this alias.
 */
typealias Page = com.jalsarix.resturant.food.fragments.home_new.Page
