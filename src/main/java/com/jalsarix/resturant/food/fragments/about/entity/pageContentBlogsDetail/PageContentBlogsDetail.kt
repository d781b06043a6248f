package com.jalsarix.resturant.food.fragments.about.entity.pageContentBlogsDetail

/** Reply of api/blog/list: article summaries. */
data class PageContentBlogsDetail(
    var status: String = "",
    var msg: String = "",
    var blogs: List<Blog>? = null
)
