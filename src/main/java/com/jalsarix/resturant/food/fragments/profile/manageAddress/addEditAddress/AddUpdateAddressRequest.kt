/*
 * Runs one add-or-update address call against the repository and reports loading state and the
 * reply through the view model's live data. A missing network connection hands off to a retry
 * dialog instead.
 */
package com.jalsarix.resturant.food.fragments.profile.manageAddress.addEditAddress

import com.jalsarix.resturant.food.extensions.log
import com.jalsarix.resturant.food.util.NoInternetException

internal class AddUpdateAddressRequest(private val model: AddUpdateAddressViewModel,
                                       private val addressInputData: AddressInputData)
{
    suspend operator fun invoke()
    {
        try {

            // postValue is used because this suspend call may run off the main thread.
            model.mloadingStatus.postValue(true)
            val response = model.repository.addUpdateAddress(addressInputData)
            model.mLoginResponce.postValue(response)
            model.mloadingStatus.postValue(false)

        }catch(e:NoInternetException)
        {
            model.mloadingStatus.postValue(false)
            // Loading is cleared before the dialog opens, so it stays off while the dialog waits
            // for the user.
            AddAddressRetry(model,addressInputData).invoke()
        }
        catch(e:Exception)
        {
            e.printStackTrace()
            model.mloadingStatus.postValue(false)
            "exception".log(e.message.toString())
        }
    }
}
