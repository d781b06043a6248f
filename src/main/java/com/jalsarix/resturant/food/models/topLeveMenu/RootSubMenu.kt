package com.jalsarix.resturant.food.models.topLeveMenu

/**
 * Reply of api/product/submenu for one category.
 */
data class RootSubMenu(
    var status: String = "",
    var msg: String = "",
    var allSubmenu: AllSubmenu = AllSubmenu()
)

/** Sub-categories and products of the requested category. */
data class AllSubmenu(
    var category: ArrayList<Category>? = null,
    var products: ArrayList<Product> = ArrayList()
)
