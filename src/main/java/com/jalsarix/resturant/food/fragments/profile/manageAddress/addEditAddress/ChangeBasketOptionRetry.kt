/*
 * Builds, on the main dispatcher, the retry dialog for a basket option change that failed for lack
 * of network, keeping the same id and action.
 */
package com.jalsarix.resturant.food.fragments.profile.manageAddress.addEditAddress

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ChangeBasketOptionRetry(private val model: AddUpdateAddressViewModel, private val dataId:String,
                                       private val dataAct:String
) {
    suspend operator fun invoke(): ChangeBasketOptionRetryDialog {
        return withContext(Dispatchers.Main) {
            ChangeBasketOptionRetryDialog(model,dataId,dataAct, model.getContext())
        }
    }
}
