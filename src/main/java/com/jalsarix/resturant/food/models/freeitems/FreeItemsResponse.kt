package com.jalsarix.resturant.food.models.freeitems

import com.jalsarix.resturant.food.models.topLeveMenu.Product

/**
 * Reply of api/product/freeitem: products given free with the current basket.
 */
data class FreeItemsResponse(
    var status: String = "",
    var msg: String = "",
    var freeItems: ArrayList<Product>? = null
)
