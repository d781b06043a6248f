package com.jalsarix.resturant.food.fragments.profile.manageAddress.addEditAddress

import com.jalsarix.resturant.food.models.inserProductResponse.Basket

/**
 * Reply of MyApi.updateCartAddress: the status and the basket with its new delivery address.
 */
data class CartAddressAddedResponse(
    var status: String = "",
    var msg: String = "",
    var basket: Basket? = null
)
