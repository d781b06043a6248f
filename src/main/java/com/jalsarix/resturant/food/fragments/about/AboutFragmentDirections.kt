/*
 * Builds one NavDirections per navigation action leaving the About screen. Each carries only an
 * action id and no arguments. The private constructor means only the companion factories are used.
 */
package com.jalsarix.resturant.food.fragments.about

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.jalsarix.resturant.food.R

class AboutFragmentDirections private constructor() {
  companion object {
    fun about(): NavDirections = ActionOnlyNavDirections(R.id.about)

    fun blogsCategory(): NavDirections = ActionOnlyNavDirections(R.id.blogsCategory)

    fun galleryView(): NavDirections = ActionOnlyNavDirections(R.id.galleryView)

    fun bookTable(): NavDirections = ActionOnlyNavDirections(R.id.bookTable)

    /**
     * This carries no bundle; the fragment passes the "mProducts" bundle itself when it navigates
     * to switchStore.
     */
    fun switchStore(): NavDirections = ActionOnlyNavDirections(R.id.switchStore)

    fun moveToSwitchStore(): NavDirections =
        ActionOnlyNavDirections(R.id.moveToSwitchStore)
  }
}
