/*
 * Carries one string named page, with data-class equality and copy.
 */
package com.jalsarix.resturant.food.fragments.about

data class Page(
    val page: String
)
