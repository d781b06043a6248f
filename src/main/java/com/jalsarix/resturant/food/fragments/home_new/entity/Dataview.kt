/*
 * Holds a nullable list of Data items plus six string fields that default to empty rather than
 * null.
 */
package com.jalsarix.resturant.food.fragments.home_new.entity

data class Dataview(
    val data: ArrayList<Data>? = null,
    val dataview_Bg_Img: String? = "",
    val dataview_Click: String? = "",
    val dataview_Key: String? = "",
    val dataview_See_All: String? = "",
    val dataview_Title: String? = "",
    val dataview_Type: String? = ""
)
