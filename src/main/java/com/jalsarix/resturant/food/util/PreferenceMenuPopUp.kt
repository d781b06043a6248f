package com.jalsarix.resturant.food.util

/** Remembers that the menu popup was dismissed ("check_first_menu"); cleared when the app exits. */
object PreferenceMenuPopUp : PreferenceStore("preference_menu_popup")
