/*
 * Loads the store menu for ssip from the repository into menuRoot. A NoInternetException instead
 * creates a NoNetworkDialog on the main thread whose retry calls makeapicall_storemenu with the
 * same ssip. Any other exception is only printed and logged.
 */
package com.jalsarix.resturant.food.restrurentDetails

import com.jalsarix.resturant.food.dialog.NoNetworkDialog
import com.jalsarix.resturant.food.extensions.log
import com.jalsarix.resturant.food.util.NoInternetException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal  suspend fun RestaurantDetailActivityViewModel.fetchStoreMenu(ssip:String) {
    try {
            // postValue is used because this suspend call may run off the main thread.
            menuRoot.postValue(repo.getStoreMenu(ssip))
    }catch(e:NoInternetException){
        withContext(Dispatchers.Main) {
            // Offers a retry of the store menu request
            object : NoNetworkDialog(context) {
                override fun onTryAgain() {
                    makeapicall_storemenu(ssip)
                }
            }
        }
    }catch (e:Exception){
        e.printStackTrace()
        log("exception",e.message.toString())
    }
}
