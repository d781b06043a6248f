/*
 * Builds the request bodies and headers for the about tab's server calls and runs each through
 * apiRequest, so every method suspends and returns the parsed reply. Each call serializes its body
 * once for the header and sends that same object as the body.
 */
package com.jalsarix.resturant.food.fragments.about

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.jalsarix.resturant.food.fragments.about.entity.aboutBlogs.AboutBlogsRsp
import com.jalsarix.resturant.food.fragments.about.entity.bookTable.BookTableResp
import com.jalsarix.resturant.food.fragments.about.entity.bookTable.BookingSlotsBody
import com.jalsarix.resturant.food.fragments.about.entity.bookTable.BookingSlotsInput
import com.jalsarix.resturant.food.fragments.about.entity.bookTable.BookingSlotsResponse
import com.jalsarix.resturant.food.fragments.about.entity.pageContentBlogs.PageContentBlogs
import com.jalsarix.resturant.food.fragments.about.entity.pageContentBlogsDetail.PageContentBlogsDetail
import com.jalsarix.resturant.food.fragments.about.entity.pageContentGallery.PageContentGallery
import com.jalsarix.resturant.food.network.MyApi
import com.jalsarix.resturant.food.network.SafeApiRequest

/**
 * Calls of the "about" tab: blog categories, article lists and articles, gallery, and table
 * booking. Every call names the store by its ssip header.
 */
class AboutRepository(private val api: MyApi) : SafeApiRequest() {
    private val gson = Gson()

    /**
     * getHeader receives the JSON of the same body object that is sent, then the store's ssip is
     * added to the returned header map.
     */
    private fun header(body: Any, ssip: String) = getHeader(gson.toJson(body)).apply { this["ssip"] = ssip }

    /**
     * Wraps key/value pairs in an "inputData" object: input("blog_Slug" to "pasta") serializes to
     * {"inputData":{"blog_Slug":"pasta"}}.
     */
    private fun input(vararg pairs: Pair<String, Any>) = JsonObject().apply {
        add("inputData", gson.toJsonTree(mapOf(*pairs)))
    }

    suspend fun getPageContentBlogs(ssip: String): PageContentBlogs {
        // Page content is requested by page name; the gallery call below differs only in the name.
        val body = ContentInput(Page("Blogs"))
        return apiRequest { api.pageContentBlogs(header(body, ssip), body) }
    }

    suspend fun getPageContentBlogDetail(ssip: String, category: String, page: Int): PageContentBlogsDetail {
        // page is sent as a JSON number, the other values as strings.
        val body = input("blog_category_Slug" to category, "page" to page)
        return apiRequest { api.pageContentBlogsDetail(header(body, ssip), body) }
    }

    suspend fun getAboutBlog(ssip: String, slug: String): AboutBlogsRsp {
        val body = input("blog_Slug" to slug)
        return apiRequest { api.aboutBlogs(header(body, ssip), body) }
    }

    suspend fun getPageContentGallery(ssip: String): PageContentGallery {
        val body = ContentInput(Page("Gallery"))
        return apiRequest { api.pageContentGallery(header(body, ssip), body) }
    }

    suspend fun getBookingTimeSlots(ssip: String, date: String, people: String): BookingSlotsResponse {
        // Typed body that serializes to the same inputData shape that input() would produce.
        val body = BookingSlotsBody(BookingSlotsInput(date, people))
        return apiRequest { api.getBookingTimeSlots(header(body, ssip), body) }
    }

    suspend fun bookTable(ssip: String, date: String, people: String, time: String): BookTableResp {
        // date, people and time go as strings exactly as the caller passed them.
        val body = input("booking_Date" to date, "booking_People" to people, "booking_Time" to time)
        return apiRequest { api.bookTable(header(body, ssip), body) }
    }
}
