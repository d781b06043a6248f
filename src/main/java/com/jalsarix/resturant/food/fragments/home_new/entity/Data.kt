package com.jalsarix.resturant.food.fragments.home_new.entity

/**
 * One element of a home section: a slide, an offer, an information block or a customer feedback
 * (only the fields of its kind are set).
 */
data class Data(
    var website_slideshow_Image_Link: String? = null,
    var website_offer_Header: String? = null,
    var website_offer_Text: String? = null,
    var website_offer_Price: String? = null,
    var website_offer_Image_Link: String? = null,
    var website_information_Text: String? = null,
    var website_information_Image_Link: String? = null,
    var store_feedback_Name: String? = null,
    var store_feedback_Text: String? = null,
    var store_feedback_Date: String? = null,
    var store_feedback_Quantity: String? = null
)
