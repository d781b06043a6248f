package com.jalsarix.resturant.food.fragments.about.entity.pageContentGallery

/** One picture of the store gallery. */
data class StoreSlides(
    var store_slide_Image_Link: String? = null,
    var store_slide_Title: String? = null
)
