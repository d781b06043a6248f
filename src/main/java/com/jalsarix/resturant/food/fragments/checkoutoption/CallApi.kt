/*
 * Holds the two helpers shared by the checkout-side repositories and view models. inputData builds
 * each request body, and callApi wraps each call in loading state and error handling. A view model
 * passes its own public method as retry, so Try again repeats the whole call with the same
 * arguments.
 */
package com.jalsarix.resturant.food.fragments.checkoutoption

import android.content.Context
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonObject
import com.jalsarix.resturant.food.dialog.NoNetworkDialog
import com.jalsarix.resturant.food.extensions.log
import com.jalsarix.resturant.food.util.NoInternetException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Runs [call] on the IO dispatcher with [loading] raised, and posts its result to [target].
 * Offline, a NoNetworkDialog offers [retry] and is handed to [onOffline]; any other failure
 * posts null and shows "Server Side Error!". Shared by the checkout, card and track-order view
 * models.
 */
internal fun <T> ViewModel.callApi(
    context: Context,
    loading: MutableLiveData<Boolean>,
    target: MutableLiveData<T?>,
    retry: () -> Unit,
    onOffline: (NoNetworkDialog) -> Unit = {},
    call: suspend () -> T
) {
    // The call runs off the main thread, which is why every LiveData update below uses postValue.
    viewModelScope.launch(Dispatchers.IO) {
        loading.postValue(true)
        try {
            target.postValue(call())
        } catch (e: NoInternetException) {
            // The dialog is built on the main thread. In this case target keeps its previous
            // value.
            withContext(Dispatchers.Main) {
                onOffline(object : NoNetworkDialog(context) {
                    override fun onTryAgain() {
                        retry()
                    }
                })
            }
        } catch (e: Exception) {
            log("exception", e.message.toString())
            target.postValue(null)
            withContext(Dispatchers.Main) {
                Toast.makeText(context, "Server Side Error!", Toast.LENGTH_SHORT).show()
            }
        }
        // This line is reached after success and after either caught failure, so the loading flag
        // drops in each case.
        loading.postValue(false)
    }
}

/** The request body the backend expects: {"inputData":{...fields}}. */
internal fun inputData(vararg fields: Pair<String, String>): JsonObject =
    JsonObject().apply {
        // For example, inputData("otp" to "1234") gives {"inputData":{"otp":"1234"}}, and no
        // fields give {"inputData":{}}.
        add("inputData", JsonObject().apply { fields.forEach { (k, v) -> addProperty(k, v) } })
    }
