/*
 * Models a menu category as read from JSON, plus a child menu filled in on the device.
 */
package com.jalsarix.resturant.food.models.topLeveMenu

/**
 * One menu category. category_child is filled locally with the sub-menu once the category is
 * expanded; isExpanded is screen state only (not sent or read as JSON).
 */
data class Category(
    var inventory_product_Id: Int = 0,
    var inventory_product_Name: String? = null,
    var inventory_product_Description: String? = null,
    var category_child: Products? = null
) {
    /**
     * Because the field is transient, Gson ignores it, so every reloaded category starts
     * collapsed.
     */
    @Transient
    var isExpanded: Boolean = false
}
