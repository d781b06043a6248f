/*
 * Builds the retry dialog shown when an add or update address call fails for lack of network.
 */
package com.jalsarix.resturant.food.fragments.profile.manageAddress.addEditAddress

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class AddAddressRetry(private val model: AddUpdateAddressViewModel, private val addressInputData: AddressInputData) {
    suspend operator fun invoke(): AddAddressRetryDialog {
        // Construction runs on the main dispatcher, because the caller may be on a background one.
        return withContext(Dispatchers.Main) {
            AddAddressRetryDialog(model, addressInputData, model.getContext())
        }
    }
}
