package com.jalsarix.resturant.food.models.group

import com.jalsarix.resturant.food.models.complexmenu.ComplexSubMenu

/**
 * Reply of api/product/groups and api/product/complexgroups: option groups of a product.
 */
data class RootGroup(
    var status: String = "",
    var msg: String = "",
    var groups: ArrayList<ComplexSubMenu>? = null
)
