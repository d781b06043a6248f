/*
 * Holds the settings screen state: it reads a stored Config once when created and sends one
 * settings toggle at a time to the repository, publishing progress and the returned customer
 * through LiveData. updateAppSettings builds a JSON body, calls the repository on the IO
 * dispatcher and posts the results. A missing connection opens a retry dialog, which needs context
 * to be set first.
 */
package com.jalsarix.resturant.food.fragments.profile.settings

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.jalsarix.resturant.food.dialog.NoNetworkDialog
import com.jalsarix.resturant.food.extensions.log
import com.jalsarix.resturant.food.fragments.auth.login.entity.Config
import com.jalsarix.resturant.food.fragments.auth.login.entity.Customer
import com.jalsarix.resturant.food.util.NoInternetException
import com.jalsarix.resturant.food.util.PreferenceUtility
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SettingsViewModel(
    internal val repository: SettingsRepository
) : ViewModel() {
    lateinit var context: Context
    var mloadingStatus = MutableLiveData<Boolean>()
    val mCustomer = MutableLiveData<Customer>()
    /**
     * Read once at construction; the non-null cast throws if the lookup yields null.
     */
    private val userConfig=
                PreferenceUtility.getObject(
                    "user_config",
                    Config::class.java
                ) as Config

    fun getUserConfig(): Config = userConfig
    fun updateAppSettings(key: String, value: Boolean) {
        // For key "push" and value true this yields {"inputData":{"key":"push","value":true}}.
        val inputData = """{"inputData":{"key":"$key","value":$value}}"""
        viewModelScope.launch() {
            withContext(Dispatchers.IO) {
                try {
                    // postValue is used because this runs on an IO thread, not the main thread.
                    mloadingStatus.postValue(true)
                    val mJsonObject = Gson().fromJson(inputData, JsonObject::class.java)
                    val response = repository.updateSettings(mJsonObject)
                    mCustomer.postValue(response.customer)
                    mloadingStatus.postValue(false)
                } catch (e: NoInternetException) {
                    mloadingStatus.postValue(false)
                    // Offer a retry of the same update once the connection is back
                    withContext(Dispatchers.Main) {
                        object : NoNetworkDialog(context) {
                            override fun onTryAgain() {
                                // Retrying re-runs the whole method, which launches a fresh
                                // coroutine.
                                updateAppSettings(key, value)
                            }

                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    mloadingStatus.postValue(false)
                    // Posting null tells observers the update failed.
                    mCustomer.postValue(null)
                    log("exception", e.message.toString())
                }
            }
        }
    }
}

/**
 * Must run before any NoInternetException, or reading the lateinit context throws.
 */
fun SettingsViewModel.setContext(context: Context) { this.context = context }
