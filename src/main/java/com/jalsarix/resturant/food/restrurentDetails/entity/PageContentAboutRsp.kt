package com.jalsarix.resturant.food.restrurentDetails.entity

/** Reply of the "About" page content: the store's About text and the about popup. */
data class PageContentAboutRsp(
    var status: String = "",
    var msg: String = "",
    var pageContent: AboutPageContent? = null,
    var popup: AboutPopup? = null
)

/** about_Content is HTML. */
data class AboutPageContent(
    var about_Title: String? = null,
    var about_Content: String? = null,
    var about_Image_Link: String? = null
)

/** popup_Type "image" → popup_Value is an image URL; other non-empty types → HTML text. */
data class AboutPopup(
    var popup_Type: String? = null,
    var popup_Value: String? = null
)
