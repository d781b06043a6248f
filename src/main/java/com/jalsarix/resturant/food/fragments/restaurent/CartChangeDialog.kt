/*
 * A confirmation dialog for switching the basket between delivery and collection. OK refreshes the
 * restaurant screen's basic data, asks the view model to change the basket option, then closes.
 * Cancel restores the radio passed in.
 */
package com.jalsarix.resturant.food.fragments.restaurent

import android.content.Context

import com.google.android.material.radiobutton.MaterialRadioButton
import com.jalsarix.resturant.food.dialog.CommonDialog

class CartChangeDialog(private val restaurantDetail:RestaurantDetailNew,
                       private val delOrColl:String,
                       private val radio:MaterialRadioButton,
                       context:Context,
                       message:String):CommonDialog(context, message) {

    override fun onOk() {

        restaurantDetail.updateBasicDataLocal()
        restaurantDetail.viewModel.makeapicall_changeBasketOption(delOrColl,"dispatch")
        dismiss()

    }

    override fun onCancel() {
        // Re-checking this radio undoes the user's new selection on screen.
        radio.isChecked=true
        dismiss()
    }
}
