package com.jalsarix.resturant.food.fragments.about.entity.pageContentBlogs

/** A blog category; the slug selects its articles. */
data class Category(
    var blog_category_Slug: String? = null,
    var blog_category_Name: String? = null
)
