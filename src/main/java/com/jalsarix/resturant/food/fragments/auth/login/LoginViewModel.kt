/*
 * Turns the phone number typed on the login screen into a request for a one-time password, and
 * reports the result through the listener. onLogin checks and trims the input. doLogin then runs
 * the repository call in viewModelScope. It clears mLoading before every outcome and sends each
 * one to the screen: success, a refused reply, no network (with a retry dialog) or any other
 * error.
 */
package com.jalsarix.resturant.food.fragments.auth.login

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalsarix.resturant.food.dialog.NoNetworkDialog
import com.jalsarix.resturant.food.fragments.auth.login.entity.LoginInput
import com.jalsarix.resturant.food.fragments.auth.login.entity.LoginInputData
import com.jalsarix.resturant.food.util.ApiException
import com.jalsarix.resturant.food.util.NoInternetException
import kotlinx.coroutines.launch

/**
 * First login step: sends the phone number so that the server issues a one-time password, and
 * reports the outcome to the screen through its LoginListener.
 */
class LoginViewModel(private val repository: LoginRepository) : ViewModel() {

    /** Needed for the no-network dialog; set by the screen. */
    lateinit var context: Context
    /**
     * While null, every outcome below is dropped without a message, the success included.
     */
    var listener: LoginListener? = null
    val mLoading = MutableLiveData<Boolean>()

    fun onLogin(phone: String) {
        listener?.hideKeyBoard()
        // Whitespace-only input counts as blank and stops here. Other input is trimmed, so " 0123
        // " is sent as "0123".
        if (phone.isBlank()) {
            listener?.showMsg("Please enter your mobile number")
            return
        }
        // No otp is given, so LoginInputData's default empty otp marks this as a request for a
        // code.
        doLogin(LoginInput(LoginInputData(phone.trim())))
    }

    private fun doLogin(input: LoginInput) {
        // viewModelScope runs on the main thread, so mLoading can be set through value rather than
        // postValue.
        viewModelScope.launch {
            mLoading.value = true
            try {
                val response = repository.doLogin(input)
                mLoading.value = false
                // The status is matched ignoring case, so "SUCCESS" also counts. Any other status
                // shows the server's message, or the fallback when that message is empty.
                if (response.status.equals("success", true)) {
                    listener?.onLoginSuccess(response, input)
                } else {
                    listener?.showMsg(response.msg.ifEmpty { "Server Side Error!" })
                }
            } catch (e: NoInternetException) {
                mLoading.value = false
                // Try again calls doLogin with the same input, which starts a new coroutine.
                object : NoNetworkDialog(context) {
                    override fun onTryAgain() {
                        doLogin(input)
                    }
                }
            } catch (e: ApiException) {
                mLoading.value = false
                listener?.showMsg(e.message ?: "Server Side Error!")
            } catch (e: Exception) {
                mLoading.value = false
                listener?.showMsg("Server Side Error!")
            }
        }
    }
}
