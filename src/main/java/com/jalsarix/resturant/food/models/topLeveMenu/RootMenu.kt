package com.jalsarix.resturant.food.models.topLeveMenu

/**
 * Reply of api/product/storemenu: the store's top-level menu categories.
 */
data class RootMenu(
    var status: String = "",
    var msg: String = "",
    var categories: ArrayList<Category>? = null
)
