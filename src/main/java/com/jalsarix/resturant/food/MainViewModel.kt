/*
 * Runs the older main screen's network calls on the IO dispatcher inside viewModelScope, so they
 * are cancelled along with the view model. The deep-link lookup publishes its reply through a
 * LiveData that the screen observes, or null on a server or parse failure. When the device is
 * offline it opens a retry dialog instead, which needs setContext to have been called. The two
 * Firebase reports are fire-and-forget and go through quietly.
 */
package com.jalsarix.resturant.food

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonObject
import com.jalsarix.resturant.food.dialog.NoNetworkDialog
import com.jalsarix.resturant.food.extensions.log
import com.jalsarix.resturant.food.util.NoInternetException
import com.jalsarix.resturant.food.util.StoreFromDeepLinkingResp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * View model of the older shell (MainActivity): deep-link store lookup, FCM device registration
 * and the install source report.
 */
class MainViewModel(private val repo: MainRepository) : ViewModel() {
    lateinit var context: Context

    /**
     * The lateinit property already gives a JVM setter named setContext(Context), so this function
     * needs a different JVM name to avoid a signature clash.
     */
    @JvmName("setContextFn")
    fun setContext(context: Context) {
        this.context = context
    }

    val storeFromDeepLinkingRespLivedata = MutableLiveData<StoreFromDeepLinkingResp?>()

    fun findStoreSsipFromDeeplinkingId(storeId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Uses postValue because this runs off the main thread; observers still receive
                // the value on the main thread.
                storeFromDeepLinkingRespLivedata.postValue(repo.findStoreSsipFromDeeplinkingId(storeId))
            } catch (e: NoInternetException) {
                // Without a context the offline case posts nothing, so the LiveData keeps its
                // previous value. With a context, the dialog is built on the main thread, and Try
                // again launches a fresh lookup with the same store id.
                if (::context.isInitialized) withContext(Dispatchers.Main) {
                    object : NoNetworkDialog(context) {
                        override fun onTryAgain() = findStoreSsipFromDeeplinkingId(storeId)
                    }
                }
            } catch (e: Exception) {
                log("exception", e.message.toString())
                storeFromDeepLinkingRespLivedata.postValue(null)
            }
        }
    }

    /** Sends the FCM token and device details as the "Firebase" page-content request. */
    fun pageContentFireBase(token: String, serial: String, platform: String, androidId: String, manufacturer: String) {
        val device = JsonObject().apply {
            addProperty("serial", serial)
            addProperty("platform", platform)
            addProperty("uuid", androidId)
            addProperty("manufacturer", manufacturer)
        }
        val input = JsonObject().apply {
            addProperty("page", "Firebase")
            addProperty("fireBaseToken", token)
            add("device", device)
        }
        // The body sent is {"inputData": {"page": "Firebase", "fireBaseToken", "device": {serial,
        // platform, uuid, manufacturer}}}, and the uuid field carries androidId.
        quietly { repo.pageContentFirebase(JsonObject().apply { add("inputData", input) }) }
    }

    fun fireBaseAppInstallFrom(url: String, from: String, androidId: String) {
        quietly { repo.appInstallFrom(url, from, androidId) }
    }

    /** Background report whose failure is only logged. */
    private fun quietly(call: suspend () -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                call()
            } catch (e: Exception) {
                log("exception", e.message.toString())
            }
        }
    }
}
