package com.jalsarix.resturant.food.models.complexmenu

/**
 * One option group of a complex product (also the reply of api/product/complexsubmenu): the
 * customer picks at least inventory_group_Min and at most inventory_group_Max (0 = no limit)
 * of its products.
 */
data class ComplexSubMenu(
    var status: String? = null,
    var msg: String? = null,
    var inventory_group_Id: Int = 0,
    var inventory_group_Name: String? = null,
    var inventory_group_Min: Int = 0,
    var inventory_group_Max: Int = 0,
    var products: ArrayList<ComplexProduct>? = null
)
