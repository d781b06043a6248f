/*
 * Lets a screen react to a category tap without the adapter knowing what follows.
 */
package com.jalsarix.resturant.food.fragments.about.adapter

import com.jalsarix.resturant.food.fragments.about.entity.pageContentBlogs.Category

/** Called with the blog category whose row was tapped. */
interface BlogsCategoryListener {
    fun onCellClickListener(category: Category)
}
