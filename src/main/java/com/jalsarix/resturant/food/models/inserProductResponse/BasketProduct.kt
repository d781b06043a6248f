package com.jalsarix.resturant.food.models.inserProductResponse

/**
 * One basket line: a product with its quantity, line price (text) and, for complex products,
 * the chosen options as text.
 */
data class BasketProduct(
    var pos_basketproduct_Id: Int = 0,
    var inventory_product_Id: Int = 0,
    var inventory_product_Name: String? = null,
    var pos_basketproduct_Quantity: Int = 0,
    var pos_basketproduct_Price: String? = null,
    var pos_basketproduct_Description: String? = null
)
