/*
 * Builds the JSON body that adds a complex product to the basket: a wrapper, then the product and
 * its quantity, then one group and option pair for each chosen option.
 */
package com.jalsarix.resturant.food.models.complexproductpost

/**
 * Body of api/product/insertcomplexproduct:
 * {"inputData":{"inventory_product_Id":..,"pos_basketproduct_Quantity":1,"complexProducts":[{"inventory_group_Id":..,"inventory_product_Id":..}]}}
 */
data class ComplexProductPost(val inputData: ComplexProductInput)

/**
 * A group with several picks appears once for each pick in complexProducts.
 */
data class ComplexProductInput(
    val inventory_product_Id: Int,
    val pos_basketproduct_Quantity: Int,
    val complexProducts: List<ComplexProductItem>
)

/**
 * Both ids are copied from a selected ComplexProduct.
 */
data class ComplexProductItem(val inventory_group_Id: Int, val inventory_product_Id: Int)
