package com.jalsarix.resturant.food.fragments.profile.manageAddress.addEditAddress

/**
 * Body of MyApi.addUpdateAddress: {"inputData":{AddressInput}}.
 */
data class AddressInputData(val inputData: AddressInput)
