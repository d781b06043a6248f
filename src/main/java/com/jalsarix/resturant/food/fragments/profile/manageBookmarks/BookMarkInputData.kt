package com.jalsarix.resturant.food.fragments.profile.manageBookmarks

/**
 * The store (by product id) whose bookmark is toggled.
 */
data class BookMarkInputData(val product_Id: String)
