/*
 * Models one selectable option in a complex product's group, read from JSON with its prices as
 * text, plus a selection flag used only on screen.
 */
package com.jalsarix.resturant.food.models.complexmenu

/**
 * One option of a complex product's group; isSelected is screen state only.
 */
data class ComplexProduct(
    var inventory_product_Id: Int = 0,
    var inventory_group_Id: Int = 0,
    var inventory_product_Name: String? = null,
    var inventory_product_Delivery_Price: String? = null,
    var inventory_product_Collection_Price: String? = null
) {
    /**
     * Gson skips transient fields, so every copy read from the server starts unselected.
     */
    @Transient
    var isSelected: Boolean = false
}
