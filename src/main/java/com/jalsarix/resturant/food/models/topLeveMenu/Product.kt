/*
 * Models a menu product as read from JSON, with prices and yes/no flags kept as text. It also
 * holds two screen-only flags and a check for the complex (option-built) type.
 */
package com.jalsarix.resturant.food.models.topLeveMenu

/**
 * A product of a sub-menu. Prices are text ("4.50"); the flags inventory_product_Veg,
 * inventory_product_Delivery and inventory_product_Collection are "1" (yes) or "0";
 * inventory_product_Type "complex" means the product is built from options (complex menu).
 * isPlus (last tap was add) and add_to_cart_loading are screen state only.
 */
data class Product(
    var inventory_product_Id: Int = 0,
    var inventory_product_Name: String? = null,
    var inventory_product_Description: String? = null,
    var inventory_product_Delivery_Price: String? = null,
    var inventory_product_Collection_Price: String? = null,
    var inventory_product_Veg: String? = null,
    var inventory_product_Delivery: String? = null,
    var inventory_product_Collection: String? = null,
    var inventory_product_Type: String? = null
) {
    /**
     * Gson ignores transient fields, so this flag never reaches or comes from the server and
     * resets on every reload.
     */
    @Transient
    var isPlus: Boolean = false

    /**
     * Set while a basket call for this row runs. The view model clears it when that call ends,
     * whether the call succeeds or fails.
     */
    @Transient
    var add_to_cart_loading: Boolean = false

    /**
     * The match ignores case, so "Complex" also counts. A null type gives false.
     */
    fun isComplex(): Boolean = inventory_product_Type.equals("complex", true)
}
