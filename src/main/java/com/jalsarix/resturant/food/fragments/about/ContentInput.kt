/*
 * Data class holding a single Page as its inputData.
 */
package com.jalsarix.resturant.food.fragments.about

data class ContentInput(
        val inputData: Page
)
