/*
 * Navigation directions from the new home fragment, exposing one action that navigates to the
 * bookTable destination.
 */
package com.jalsarix.resturant.food.fragments.home_new

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.jalsarix.resturant.food.R

class HomeFragmentNewDirections private constructor()  {
    companion object {
        /**
         * The action carries no arguments, so ActionOnlyNavDirections with only the action id is
         * enough.
         */
        fun bookTable(): NavDirections = ActionOnlyNavDirections(R.id.bookTable)
    }
}
