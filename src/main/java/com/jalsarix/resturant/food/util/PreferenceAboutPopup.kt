package com.jalsarix.resturant.food.util

/** Remembers that the about popup was dismissed ("check_first_about"); cleared when the app exits. */
object PreferenceAboutPopup : PreferenceStore("preference_about_popup")
