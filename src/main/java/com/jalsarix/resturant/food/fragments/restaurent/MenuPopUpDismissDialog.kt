/*
 * A menu pop-up dialog that saves true under check_first_menu in the menu pop-up preferences when
 * the user dismisses it.
 */
package com.jalsarix.resturant.food.fragments.restaurent

import android.content.Context

import com.jalsarix.resturant.food.fragments.restaurent.dialog.MenuPopUpDialog
import com.jalsarix.resturant.food.util.PreferenceMenuPopUp

class MenuPopUpDismissDialog(context: Context, title: String, message: String) :
    MenuPopUpDialog(context, title, message) {
    override fun clickOnDismiss() {
        PreferenceMenuPopUp.saveBoolean("check_first_menu", true)
    }
}
