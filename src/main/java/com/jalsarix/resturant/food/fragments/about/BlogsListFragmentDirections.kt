/*
 * Builds a NavDirections for the blogDetails action, which carries no arguments. The private
 * constructor leaves the companion as the only entry point.
 */
package com.jalsarix.resturant.food.fragments.about

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.jalsarix.resturant.food.R

class BlogsListFragmentDirections private constructor() {
    companion object {
        fun blogDetails(): NavDirections = ActionOnlyNavDirections(R.id.blogDetails)
    }
}
