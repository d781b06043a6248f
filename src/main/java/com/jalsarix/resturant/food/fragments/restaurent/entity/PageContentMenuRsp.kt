/*
 * Holds the Menu page content reply. popup is null when the store has no notice to show.
 */
package com.jalsarix.resturant.food.fragments.restaurent.entity

/**
 * Reply of the "Menu" page content: the popup shown once on the menu until dismissed.
 */
data class PageContentMenuRsp(
    var status: String = "",
    var msg: String = "",
    var popup: MenuPopup? = null
)

data class MenuPopup(
    var popup_Title: String? = null,
    var popup_Value: String? = null
)
