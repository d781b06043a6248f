package com.jalsarix.resturant.food.fragments.about.entity.aboutBlogs

/** Reply of api/blog/content: one article. */
data class AboutBlogsRsp(
    var status: String = "",
    var msg: String = "",
    var blog: AboutBlog? = null
)

/** An article; blog_Content is HTML. */
data class AboutBlog(
    var blog_Title: String? = null,
    var blog_Content: String? = null,
    var blog_Image: String? = null,
    var blog_Tags: List<String>? = null
)
