/*
 * Callback the offer and slider adapters fire when an item is tapped.
 */
package com.jalsarix.resturant.food.fragments.home_new.adapter

interface HomeCategoryListener {

    fun onClickViewItem()
}
