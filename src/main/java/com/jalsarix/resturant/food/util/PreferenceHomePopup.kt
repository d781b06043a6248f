package com.jalsarix.resturant.food.util

/** Remembers that the home popup was dismissed ("check_first"); cleared when the app exits. */
object PreferenceHomePopup : PreferenceStore("preference_home_popup")
