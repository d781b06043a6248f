/*
 * The categories sit at pageContent.blogs.categories; every level is nullable, so readers must
 * check each one.
 */
package com.jalsarix.resturant.food.fragments.about.entity.pageContentBlogs

/** Reply of the "Blogs" page content: the blog categories. */
data class PageContentBlogs(
    var status: String = "",
    var msg: String = "",
    var pageContent: BlogsPageContent? = null
)

data class BlogsPageContent(var blogs: BlogsData? = null)

data class BlogsData(var categories: List<Category>? = null)
