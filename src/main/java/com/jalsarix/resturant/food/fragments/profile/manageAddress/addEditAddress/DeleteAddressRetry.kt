/*
 * Builds, on the main dispatcher, the no-network retry dialog for a failed address deletion,
 * keeping the original delete input for the retry.
 */
package com.jalsarix.resturant.food.fragments.profile.manageAddress.addEditAddress

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class DeleteAddressRetry(private val model: AddUpdateAddressViewModel,private val deleteInput:DeleteAddressInputData) {
    suspend operator fun invoke(): DeleteAddressRetryDialog {
        return withContext(Dispatchers.Main) {
            DeleteAddressRetryDialog(model,deleteInput, model.getContext())
        }
    }
}
