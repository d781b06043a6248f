/*
 * Runs the address screens' network work and reports it through LiveData and an optional listener.
 * Each request runs in viewModelScope, so it is cancelled when the model is cleared. It posts true
 * to mloadingStatus, calls AddressRepository, then posts the response and clears loading in
 * finally. A NoInternetException builds a NoNetworkDialog over the context whose try-again repeats
 * the same call, or for delete hands off to DeleteAddressRetry. Other failures become a listener
 * message through errorText. Saving and basket changes are handed to request classes that receive
 * this model.
 */
package com.jalsarix.resturant.food.fragments.profile.manageAddress.addEditAddress

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonObject
import com.jalsarix.resturant.food.dialog.NoNetworkDialog
import com.jalsarix.resturant.food.fragments.auth.login.entity.Config
import com.jalsarix.resturant.food.fragments.auth.login.entity.LoginResponce
import com.jalsarix.resturant.food.fragments.profile.manageAddress.AddressRepository
import com.jalsarix.resturant.food.models.inserProductResponse.InsertProductResponse
import com.jalsarix.resturant.food.util.ApiException
import com.jalsarix.resturant.food.util.NoInternetException
import com.jalsarix.resturant.food.util.PreferenceUtility
import kotlinx.coroutines.launch

/**
 * Model of the address screens (list, add/edit, location): saves and deletes addresses, looks up
 * postcodes and positions, puts an address on the basket and switches delivery / collection.
 * context, listener and userConfig can be set both as properties and through setX(...).
 */
class AddUpdateAddressViewModel(val repository: AddressRepository) : ViewModel() {

    /**
     * lateinit, so the context must be set before any call reaches a no-internet branch. Otherwise
     * reading it throws UninitializedPropertyAccessException.
     */
    private lateinit var mContext: Context

    /** Needed for the no-network dialogs. */
    var context: Context
        /**
         * The JvmName renames are needed because the property accessors would otherwise have the
         * same JVM signatures as the explicit getContext and setContext below. The listener and
         * userConfig use the same renames for the same reason.
         */
        @JvmName("readContext") get() = mContext
        @JvmName("writeContext") set(value) {
            mContext = value
        }

    fun getContext(): Context = mContext

    fun setContext(context: Context) {
        mContext = context
    }

    @get:JvmName("readListener")
    @set:JvmName("writeListener")
    var listener: AddUpdateAddressListener? = null

    fun setListener(listener: AddUpdateAddressListener) {
        this.listener = listener
    }

    @get:JvmName("readUserConfig")
    @set:JvmName("writeUserConfig")
    var userConfig: Config? = null

    fun setUserConfig(config: Config) {
        userConfig = config
    }

    /**
     * Posted true when a request starts and false in its finally block.
     */
    val mloadingStatus = MutableLiveData<Boolean>()
    val mLoginResponce = MutableLiveData<LoginResponce>()
    val changebasketoptionlivedata = MutableLiveData<InsertProductResponse?>()
    val cartAddressAddedResponselivedata = MutableLiveData<CartAddressAddedResponse?>()
    val mPostCodeResponse = MutableLiveData<PostCodeResponse>()
    val mLatLng = MutableLiveData<LatLngResponse>()

    /** The address being edited on the add/edit screen. */
    lateinit var addressInputData: AddressInputData

    /**
     * Checks the edited address; the first missing part is reported through the listener.
     */
    fun validateAddress(): Boolean {
        listener?.hideKeyBoard()
        val input = addressInputData.inputData
        val message = when {
            input.common_customer_address_Line_1.isBlank() -> "Please enter your house number or name"
            input.common_customer_address_Line_2.isBlank() -> "Please enter your street name"
            input.common_customer_address_City.isBlank() -> "Please enter your town or city"
            input.common_customer_address_Postcode.isBlank() -> "Please enter your postcode"
            input.common_customer_address_Label.isBlank() -> "Please choose a label for this address"
            else -> return true
        }
        listener?.showMsg(message)
        return false
    }

    fun doAddUpdateAddress(addressInputData: AddressInputData) {
        viewModelScope.launch { AddUpdateAddressRequest(this@AddUpdateAddressViewModel, addressInputData).invoke() }
    }

    /**
     * Deletes an address; on success the returned customer replaces the stored one.
     */
    fun doDeleteAddress(deleteInput: DeleteAddressInputData) {
        viewModelScope.launch {
            mloadingStatus.postValue(true)
            try {
                val response = repository.deleteAddress(deleteInput)
                // The status match ignores case, so "SUCCESS" also counts.
                if (response.status.equals("success", true)) {
                    // Replaces the customer under "user_info", the key
                    // ProfileViewModel.loadCustomer reads, so the account screen sees the address
                    // list without the deleted address.
                    PreferenceUtility.saveObject("user_info", response.customer)
                } else {
                    listener?.showMsg(response.msg)
                }
                // Posted on success and on failure, so observers must check the status themselves.
                mLoginResponce.postValue(response)
            } catch (e: NoInternetException) {
                DeleteAddressRetry(this@AddUpdateAddressViewModel, deleteInput).invoke()
            } catch (e: Exception) {
                listener?.showMsg(errorText(e))
            } finally {
                mloadingStatus.postValue(false)
            }
        }
    }

    fun changeBasketOption(dataId: String, dataAct: String) {
        viewModelScope.launch { ChangeBasketOptionRequest(this@AddUpdateAddressViewModel, dataId, dataAct).invoke() }
    }

    /**
     * Makes the address the basket's delivery address.
     */
    fun doDeliveryHere(cartInputAddress: CartInputAddress) {
        viewModelScope.launch {
            mloadingStatus.postValue(true)
            try {
                cartAddressAddedResponselivedata.postValue(repository.updateCartAddress(cartInputAddress))
            } catch (e: NoInternetException) {
                object : NoNetworkDialog(mContext) {
                    override fun onTryAgain() {
                        // Retrying launches a new coroutine with the same input, and it posts its
                        // own loading states.
                        doDeliveryHere(cartInputAddress)
                    }
                }
            } catch (e: Exception) {
                listener?.showMsg(errorText(e))
            } finally {
                mloadingStatus.postValue(false)
            }
        }
    }

    /**
     * Looks up a postcode; a found postcode is kept in the edited address.
     */
    fun getAddressFromPostCode(postcode: String) {
        // A blank postcode sends no request and posts no loading state.
        if (postcode.isBlank()) return
        val body = JsonObject()
        // The body has the shape {"inputData":{"postcode":"<value>"}}.
        body.add("inputData", JsonObject().apply { addProperty("postcode", postcode) })
        viewModelScope.launch {
            mloadingStatus.postValue(true)
            try {
                val response = repository.getAddressFromPostCode(body)
                // The match here is case-sensitive, so only the exact value "success" counts.
                if (response.status.equals("success", false)) {
                    // The list and location screens may use this model without an edited address,
                    // so the write is skipped when none is set.
                    if (::addressInputData.isInitialized) {
                        addressInputData.inputData.common_customer_address_Postcode = postcode
                    }
                } else {
                    listener?.showMsg(response.msg.ifEmpty { "Postcode not found" })
                }
                // The response is posted whether or not the lookup succeeded.
                mPostCodeResponse.postValue(response)
            } catch (e: NoInternetException) {
                object : NoNetworkDialog(mContext) {
                    override fun onTryAgain() {
                        getAddressFromPostCode(postcode)
                    }
                }
            } catch (e: Exception) {
                listener?.showMsg(errorText(e))
            } finally {
                mloadingStatus.postValue(false)
            }
        }
    }

    fun getAddressFromLatLng(latLngInputData: LatLngInputData) {
        viewModelScope.launch {
            mloadingStatus.postValue(true)
            try {
                val response = repository.getAddressFromLatLng(latLngInputData)
                // On failure a message is shown, using the server's msg when there is one, and the
                // response is still posted below.
                if (!response.status.equals("success", false)) {
                    listener?.showMsg(response.msg.ifEmpty { "No address found for this location" })
                }
                mLatLng.postValue(response)
            } catch (e: NoInternetException) {
                object : NoNetworkDialog(mContext) {
                    override fun onTryAgain() {
                        getAddressFromLatLng(latLngInputData)
                    }
                }
            } catch (e: Exception) {
                listener?.showMsg(errorText(e))
            } finally {
                mloadingStatus.postValue(false)
            }
        }
    }

    /**
     * Only an ApiException with a non-empty message shows its own text. Any other exception, such
     * as a JSON parse error, shows "Server Side Error!".
     */
    private fun errorText(e: Exception): String =
        if (e is ApiException && !e.message.isNullOrEmpty()) e.message!! else "Server Side Error!"
}
