/*
 * A no-network dialog whose try-again action sends the same address data through the view model
 * again.
 */
package com.jalsarix.resturant.food.fragments.profile.manageAddress.addEditAddress

import android.content.Context
import com.jalsarix.resturant.food.dialog.NoNetworkDialog

class AddAddressRetryDialog(private val model: AddUpdateAddressViewModel, private val addressInputData: AddressInputData, context:Context) : NoNetworkDialog(context)
{
    /**
     * The captured input is reused unchanged, so the retry repeats the original request.
     */
    override fun onTryAgain() {
        model.doAddUpdateAddress(addressInputData)
    }
}
