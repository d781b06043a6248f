package com.jalsarix.resturant.food.fragments.profile.manageAddress.addEditAddress

/**
 * Body of MyApi.deleteAddress: {"inputData":{"common_customer_address_Id":..}}.
 */
data class DeleteAddressInputData(val inputData: DeleteInput)
