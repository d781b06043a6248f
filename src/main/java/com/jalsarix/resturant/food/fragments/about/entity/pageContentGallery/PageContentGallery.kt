/*
 * Slides sit at pageContent.storeSlides, both levels nullable, so readers check each before use.
 */
package com.jalsarix.resturant.food.fragments.about.entity.pageContentGallery

/** Reply of the "Gallery" page content: the store slides. */
data class PageContentGallery(
    var status: String = "",
    var msg: String = "",
    var pageContent: GalleryPageContent? = null
)

data class GalleryPageContent(var storeSlides: List<StoreSlides>? = null)
