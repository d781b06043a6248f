/*
 * A confirmation dialog for a change between delivery and collection. OK requests the basket
 * option change. Cancel re-checks the radio passed in and closes.
 */
package com.jalsarix.resturant.food.fragments.restaurent

import android.content.Context

import com.google.android.material.radiobutton.MaterialRadioButton
import com.jalsarix.resturant.food.dialog.CommonDialog

class ColDelCondDialog(private val restaurantDetail:RestaurantDetailNew,
                       private val delOrColl:String,
                       private val radio:MaterialRadioButton,
                       context:Context, msg:String):CommonDialog(context, msg){

    override fun onOk() {
        // Unlike CartChangeDialog, no local data refresh runs before this request.
        restaurantDetail.viewModel.makeapicall_changeBasketOption(delOrColl,"dispatch")
        dismiss()

    }

    override fun onCancel() {
        radio.isChecked=true
        dismiss()
    }
}
