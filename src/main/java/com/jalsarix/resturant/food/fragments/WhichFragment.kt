/*
 * Callbacks a host activity exposes so fragments report their screen and open the account.
 */
package com.jalsarix.resturant.food.fragments

interface WhichFragment {
    fun onFragment(id: Int)
    fun goToAccount()
}
