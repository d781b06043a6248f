/*
 * A no-network dialog whose try-again action sends the same delete input through the view model's
 * delete call again.
 */
package com.jalsarix.resturant.food.fragments.profile.manageAddress.addEditAddress

import android.content.Context
import com.jalsarix.resturant.food.dialog.NoNetworkDialog

class DeleteAddressRetryDialog(private val model: AddUpdateAddressViewModel,private val deleteInput:DeleteAddressInputData, context:Context) : NoNetworkDialog(context)
{
    override fun onTryAgain() {
        model.doDeleteAddress(deleteInput)
    }
}
