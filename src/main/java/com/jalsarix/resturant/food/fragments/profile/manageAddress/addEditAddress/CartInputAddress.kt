package com.jalsarix.resturant.food.fragments.profile.manageAddress.addEditAddress

/**
 * Body of MyApi.updateCartAddress: {"inputData":{CartInputData}}.
 */
data class CartInputAddress(val inputData: CartInputData)
