package com.jalsarix.resturant.food.fragments.home_new.entity

/** Reply of the "Home" page content: the home sections and an optional popup. */
data class HomeNewRsp(
    var status: String = "",
    var msg: String = "",
    var pageContent: PageContent? = null,
    var popup: Popup? = null
)

/** Sections of the home page, in display order. */
data class PageContent(var dataview: ArrayList<Dataview>? = null)

/** popup_Type "image" → popup_Value is an image URL; any other non-empty type → HTML text. */
data class Popup(
    var popup_Type: String? = null,
    var popup_Value: String? = null
)
