/*
 * Defines the two UI actions AddUpdateAddressViewModel triggers on its screen: hiding the keyboard
 * and showing a message.
 */
package com.jalsarix.resturant.food.fragments.profile.manageAddress.addEditAddress

/**
 * What the address view model asks of its screen.
 */
interface AddUpdateAddressListener {
    fun hideKeyBoard()
    fun showMsg(message: String)
}
