package com.jalsarix.resturant.food.models.complexmenu

/**
 * Reply of api/product/complexmenu: the option groups of one complex product.
 */
data class RootComplexMenu(
    var status: String = "",
    var msg: String = "",
    var complexMenu: ArrayList<ComplexSubMenu>? = null
)
