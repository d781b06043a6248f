package com.jalsarix.resturant.food.fragments.profile.manageAddress.addEditAddress

/**
 * The id of the address to delete.
 */
data class DeleteInput(val common_customer_address_Id: Int)
