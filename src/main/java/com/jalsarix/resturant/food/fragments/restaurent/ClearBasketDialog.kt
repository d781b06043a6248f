/*
 * A confirmation dialog for clearing the basket. OK blanks the stored CART_CONFIG and SSIP
 * preferences and nulls the in-memory basket and its charges. It then refreshes the restaurant
 * screen.
 */
package com.jalsarix.resturant.food.fragments.restaurent

import android.content.Context

import com.jalsarix.resturant.food.dialog.CommonDialog
import com.jalsarix.resturant.food.util.PreferenceUtilityRem
import com.jalsarix.resturant.food.util.Util

class ClearBasketDialog(private val restaurantDetail:RestaurantDetailNew, context:Context):CommonDialog(context,"Are you sure \n Want to clear your Basket?") {


    override fun onOk() {
        PreferenceUtilityRem.saveString("CART_CONFIG","")
        PreferenceUtilityRem.saveString("SSIP", "")

        Util.basket = null
        Util.pos_basket_Charges=null

        // This runs after Util.basket was set to null, so the screen receives null and shows an
        // empty basket.
        restaurantDetail.basketDataForShow=Util.basket
        restaurantDetail.updateBasicDataLocal()

        this.cancel()


    }

    override fun onCancel() {
        this.cancel()
    }
}
