/*
 * Holds the request steps of HomeViewModel as top-level suspend functions that take the view model
 * and write its LiveData. Most run inside the private loading wrapper, which posts true to
 * mLoadingStatus, runs the call, logs any exception and always posts false afterwards. A failed
 * request therefore leaves the earlier LiveData values in place. The bookmark and settings replies
 * also overwrite the stored "user_info" customer before they are posted, so observers that read
 * the preference see the new state.
 */
package com.jalsarix.resturant.food.fragments.home

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.jalsarix.resturant.food.extensions.log
import com.jalsarix.resturant.food.fragments.auth.login.entity.LoginResponce
import com.jalsarix.resturant.food.fragments.profile.manageBookmarks.BookmarkInput
import com.jalsarix.resturant.food.util.NoInternetException
import com.jalsarix.resturant.food.util.PreferenceUtility
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// The request pieces of HomeViewModel; each runs inside the view model's coroutine.

/** Runs call with mLoadingStatus on; failures are logged. */
private suspend fun HomeViewModel.loading(call: suspend () -> Unit) {
    // postValue is used because these steps may run off the main thread.
    mLoadingStatus.postValue(true)
    try {
        call()
    } catch (e: Exception) {
        // Exceptions are logged and not rethrown, so callers never see the failure.
        log("exception", e.message.toString())
    } finally {
        // In finally, so the loading flag goes off after both success and failure.
        mLoadingStatus.postValue(false)
    }
}

/** Stores the customer of a successful profile reply as "user_info". */
private fun saveCustomer(rsp: LoginResponce) {
    // The status check ignores case; a failed reply or one without a customer leaves the stored
    // customer as it was.
    if (rsp.status.equals("success", true)) rsp.customer?.let { PreferenceUtility.saveObject("user_info", it) }
}

/** Restaurants near a position or postcode → homeItemlist. */
suspend fun fetchHomePageContent(search_lat: String, search_Lon: String, postcode: String, viewModel: HomeViewModel) =
    viewModel.loading {
        val input = JsonObject().apply {
            addProperty("page", "HomeSearch")
            addProperty("search_lat", search_lat)
            addProperty("search_Lon", search_Lon)
            addProperty("postcode", postcode)
        }
        // The body sent is
        // {"inputData":{"page":"HomeSearch","search_lat":…,"search_Lon":…,"postcode":…}}.
        val rsp = viewModel.repository.getHomePageContent(JsonObject().apply { add("inputData", input) })
        // A failed reply is ignored; a successful one with no items posts an empty list, which
        // clears the screen.
        if (rsp.status == "success") viewModel.homeItemlist.postValue(rsp.homeItems ?: ArrayList())
    }

/** Basic dine data → basicdinedata; offline → BasicdineNoNetworkDialog. */
suspend fun fetchBasicDineData(viewModel: HomeViewModel) {
    // Not wrapped in loading, so this request shows no progress.
    try {
        viewModel.basicdinedata.postValue(viewModel.repository.getBasicDineData())
    } catch (e: NoInternetException) {
        // The retry dialog needs the screen's context; without one the failure is only logged
        val context = runCatching { viewModel.context }.getOrNull() ?: run { log("exception", e.message.toString()); return }
        // The dialog is built on the main thread because it is UI.
        withContext(Dispatchers.Main) { HomeViewModel.BasicdineNoNetworkDialog(viewModel, context) }
    } catch (e: Exception) {
        log("exception", e.message.toString())
    }
}

/** Toggles the bookmark of store productId → mLoginResponce (and the stored customer). */
suspend fun saveBookmark(viewModel: HomeViewModel, input: BookmarkInput, productId: String, ssip: String, userId: String) =
    viewModel.loading {
        log("bookmark", productId)
        val rsp = viewModel.repository.updateBookmark(input, ssip, userId)
        saveCustomer(rsp)
        viewModel.mLoginResponce.postValue(rsp)
    }

/** Orders in progress → liveOrdersLivedata. */
suspend fun fetchLiveOrders(viewModel: HomeViewModel) = viewModel.loading {
    // Sent with an empty JSON body.
    viewModel.liveOrdersLivedata.postValue(viewModel.repository.getLiveOrders(JsonObject()))
}

/** Saves one notification setting (inputData is the JSON body) → mUpdateNotificationResponce. */
suspend fun saveAppSettings(viewModel: HomeViewModel, inputData: String, key: String, value: Boolean) =
    viewModel.loading {
        log("settings", "$key=$value")
        // inputData is parsed back into a JsonObject; malformed text throws inside loading and is
        // only logged. key and value are used only in the log line.
        val rsp = viewModel.repository.updateSettings(Gson().fromJson(inputData, JsonObject::class.java))
        saveCustomer(rsp)
        viewModel.mUpdateNotificationResponce.postValue(rsp)
    }

/** The customer's latest coupon → mRecentCoupons. */
suspend fun fetchRecentCoupon(viewModel: HomeViewModel) = viewModel.loading {
    viewModel.mRecentCoupons.postValue(viewModel.repository.getRecentCoupon())
}
