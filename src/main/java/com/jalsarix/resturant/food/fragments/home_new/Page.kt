/*
 * Names the page whose content is requested, held as text.
 */
package com.jalsarix.resturant.food.fragments.home_new

data class Page(val page:String)
