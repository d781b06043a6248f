package com.jalsarix.resturant.food.models.topLeveMenu

/**
 * What an expanded category holds: its sub-categories as received and its products after the
 * veg / delivery filter.
 */
data class Products(
    var subcategories: ArrayList<Category>? = null,
    var products: ArrayList<Product>? = null
)
