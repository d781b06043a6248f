/*
 * Requests a payment's status with the three ids wrapped in an inputData JSON, then clears
 * mLoading and publishes the response through paymentStatusLivedata. Every catch branch also posts
 * false to mLoading, so the loading state ends however the call finishes. When offline, a dialog
 * offers to retry through paymentStatus with the same ids.
 */
package com.jalsarix.resturant.food

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.jalsarix.resturant.food.dialog.NoNetworkDialog
import com.jalsarix.resturant.food.extensions.log
import com.jalsarix.resturant.food.util.NoInternetException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun NewMainViewModel.paymentStatusRequest(
    id1: String,
    id2: String,
    id3: String
) {

    val json =
        "{\"inputData\":{\"id1\":\"$id1\",\"id2\":\"$id2\",\"id3\":\"$id3\"}}"

    try {
        val jsonObject = Gson().fromJson(json, JsonObject::class.java)
        val response = repo.paymentStatus(jsonObject)
        // postValue is used because this function does not switch to the main thread before
        // updating LiveData.
        mLoading.postValue(false)
        paymentStatusLivedata.postValue(response)
    } catch (exp: NoInternetException) {
        mLoading.postValue(false)
        // Only the dialog is created on the main thread, and nothing is called on it after
        // construction.
        withContext(Dispatchers.Main) {
            object : NoNetworkDialog(context) {
                override fun onTryAgain() {
                    paymentStatus(id1, id2, id3)
                }
            }
        }
    } catch (exp: Exception) {
        exp.printStackTrace()
        mLoading.postValue(false)
        log("exception", exp.message.toString())
    }
}
