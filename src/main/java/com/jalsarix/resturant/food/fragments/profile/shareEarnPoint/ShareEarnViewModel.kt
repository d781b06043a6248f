/*
 * Fetches the "Profile" page content on the IO dispatcher and posts it to mPageContentData, and
 * tells the server, with a small JSON body, that a coupon was opened. Both calls run in
 * viewModelScope, so they end when the model is cleared. When the fetch fails for lack of
 * internet, a NoNetworkDialog is built on the main thread, and its retry runs the same fetch
 * again. This happens only if setContext was called first. Without a context, an offline failure
 * is dropped, and any other failure is only logged.
 */
package com.jalsarix.resturant.food.fragments.profile.shareEarnPoint

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonObject
import com.jalsarix.resturant.food.dialog.NoNetworkDialog
import com.jalsarix.resturant.food.extensions.log
import com.jalsarix.resturant.food.fragments.auth.login.entity.CommonCustomerCoupon
import com.jalsarix.resturant.food.fragments.home_new.ContentInput
import com.jalsarix.resturant.food.fragments.home_new.Page
import com.jalsarix.resturant.food.fragments.profile.entity.PageContentResponse
import com.jalsarix.resturant.food.util.NoInternetException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Loads the profile page content (the customer's coupons) and tells the server when a coupon
 * is opened.
 */
class ShareEarnViewModel(private val repository: ShareEarnRepository) : ViewModel() {

    /**
     * The only use of this context is to build the no-network dialog. It stays null until
     * setContext is called.
     */
    private var context: Context? = null
    /**
     * This value is posted from a background thread, so observers get it later on the main thread,
     * not during the call.
     */
    val mPageContentData = MutableLiveData<PageContentResponse>()

    fun setContext(context: Context) {
        this.context = context
    }

    fun getPageContentData() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // postValue is used instead of setting value because this line runs on
                // Dispatchers.IO.
                mPageContentData.postValue(repository.getPageContent(ContentInput(Page("Profile"))))
            } catch (e: NoInternetException) {
                context?.let {
                    // The dialog touches views, so it is built on the main dispatcher. Its
                    // onTryAgain starts a new launch, not a loop inside this one.
                    withContext(Dispatchers.Main) {
                        object : NoNetworkDialog(it) {
                            override fun onTryAgain() {
                                getPageContentData()
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // Errors other than NoInternetException only reach the log, and mPageContentData
                // keeps its previous value.
                log("ShareEarnViewModel", e.message.toString())
            }
        }
    }

    /** Sends `{"inputData":{"common_customer_coupon_Id": id}}` to mark the coupon opened. */
    fun openCoupon(coupon: CommonCustomerCoupon) {
        val body = JsonObject().apply {
            add("inputData", JsonObject().apply {
                addProperty("common_customer_coupon_Id", coupon.common_customer_coupon_Id)
            })
        }
        // The call runs and nothing is done with its result. A failure is only logged, and the
        // caller is never told.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                repository.checkOpenCoupons(body)
            } catch (e: Exception) {
                log("ShareEarnViewModel", e.message.toString())
            }
        }
    }
}
