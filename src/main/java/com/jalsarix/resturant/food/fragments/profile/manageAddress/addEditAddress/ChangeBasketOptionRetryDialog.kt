/*
 * Keeps the basket option id and action it was built with, and on try again sends them unchanged
 * to the view model's changeBasketOption, so a retry repeats exactly the failed change.
 */
package com.jalsarix.resturant.food.fragments.profile.manageAddress.addEditAddress

import android.content.Context
import com.jalsarix.resturant.food.dialog.NoNetworkDialog

/**
 * Shown when a basket option change failed for lack of network; retries the same change.
 */
class ChangeBasketOptionRetryDialog(
    private val model: AddUpdateAddressViewModel,
    private val dataId: String,
    private val dataAct: String,
    context: Context
) : NoNetworkDialog(context) {
    override fun onTryAgain() {
        model.changeBasketOption(dataId, dataAct)
    }
}
