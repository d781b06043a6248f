/*
 * Provides a no-network dialog whose retry runs removeBasketComponent again with the stored id on
 * the given view model.
 */
package com.jalsarix.resturant.food

import android.content.Context
import com.jalsarix.resturant.food.dialog.NoNetworkDialog

class RemoveBasketComponentNoNetworkDialog(
    private val viewModel: NewMainViewModel,
    private val id: Int,
    context: Context
) :
    NoNetworkDialog(context) {


    override fun onTryAgain() {
        viewModel.removeBasketComponent(id)
    }
}
