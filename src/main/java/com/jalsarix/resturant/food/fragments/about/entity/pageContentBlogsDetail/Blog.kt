package com.jalsarix.resturant.food.fragments.about.entity.pageContentBlogsDetail

/** Summary of an article; blog_Slug opens it. */
data class Blog(
    var blog_Slug: String? = null,
    var blog_Title: String? = null,
    var blog_Short_Content: String? = null,
    var blog_Image: String? = null,
    var blog_Date: String? = null
)
