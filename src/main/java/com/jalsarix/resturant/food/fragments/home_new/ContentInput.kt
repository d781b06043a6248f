/*
 * Request body for the home page content call, wrapping a Page.
 */
package com.jalsarix.resturant.food.fragments.home_new

data class ContentInput(val inputData: Page){
}
