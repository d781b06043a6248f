/*
 * Reads the Cart page content reply down to its list of pre-order time slots.
 */
package com.jalsarix.resturant.food.models.pageContentCart

/**
 * Reply of the "Cart" page content: the pre-order time slots offered at checkout.
 */
data class PageContentCart(
    var status: String = "",
    var msg: String = "",
    var pageContent: PageContent? = null
)

/** preorder_timing_arr: slots with v = "yyyy-MM-dd HH:mm:ss" and n = "<day> <time>" label. */
data class PageContent(
    var preorder_timing_arr: ArrayList<PreorderTiming> = ArrayList()
)

/**
 * v may be null. n defaults to empty, so a label is never null.
 */
data class PreorderTiming(
    var v: String? = null,
    var n: String = ""
)
