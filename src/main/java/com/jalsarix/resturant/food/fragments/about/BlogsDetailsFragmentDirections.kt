/*
 * Provides a navigation action with no arguments that leads to R.id.aboutBlogs, created through
 * aboutBlogs().
 */
package com.jalsarix.resturant.food.fragments.about

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.jalsarix.resturant.food.R

class BlogsDetailsFragmentDirections private constructor() {
  companion object {
    fun aboutBlogs(): NavDirections = ActionOnlyNavDirections(R.id.aboutBlogs)
  }
}
