/*
 * Runs the code-confirmation call of the login and turns its reply into a stored session.
 * verifyOtp checks the typed code and rebuilds the request. doVerify calls the repository in
 * viewModelScope and sorts the reply into a refusal, an incomplete success or a success; only a
 * success reaches saveSession and then the listener. The screen must set context and listener
 * first, and mLoading is reset before every outcome.
 */
package com.jalsarix.resturant.food.fragments.auth.otpverify

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalsarix.resturant.food.dialog.NoNetworkDialog
import com.jalsarix.resturant.food.fragments.auth.login.LoginListener
import com.jalsarix.resturant.food.fragments.auth.login.LoginRepository
import com.jalsarix.resturant.food.fragments.auth.login.entity.LoginInput
import com.jalsarix.resturant.food.fragments.auth.login.entity.LoginInputData
import com.jalsarix.resturant.food.fragments.auth.login.entity.LoginResponce
import com.jalsarix.resturant.food.util.ApiException
import com.jalsarix.resturant.food.util.NoInternetException
import com.jalsarix.resturant.food.util.PreferenceUtility
import kotlinx.coroutines.launch

/**
 * Second login step: sends the phone number with the one-time password. On success the session is
 * stored ("is_loggedin", "user_info", "user_config") before the listener hears of it.
 */
class VerifyOtpViewModel(private val repository: LoginRepository) : ViewModel() {

    /** Needed for the no-network dialog; set by the screen. */
    lateinit var context: Context
    var listener: LoginListener? = null
    val mLoading = MutableLiveData<Boolean>()

    fun verifyOtp(loginInput: LoginInput, otp: String) {
        listener?.hideKeyBoard()
        // Whitespace-only codes count as blank and stop here, before any request.
        if (otp.isBlank()) {
            listener?.showMsg("Please enter the OTP")
            return
        }
        // Only the phone is kept from the earlier input. The typed code is trimmed, so " 1234 " is
        // sent as "1234".
        doVerify(LoginInput(LoginInputData(loginInput.inputData.phone, otp.trim())))
    }

    private fun doVerify(input: LoginInput) {
        viewModelScope.launch {
            mLoading.value = true
            try {
                val response = repository.doLogin(input)
                mLoading.value = false
                if (!response.status.equals("success", true)) {
                    listener?.showMsg(response.msg.ifEmpty { "Server Side Error!" })
                } else if (response.config == null) {
                    listener?.showMsg("Server Side Error!")
                } else {
                    // The session is saved before the listener is told, so it is already written
                    // when the screen navigates on.
                    saveSession(response)
                    listener?.onLoginSuccess(response, input)
                }
            } catch (e: NoInternetException) {
                mLoading.value = false
                object : NoNetworkDialog(context) {
                    override fun onTryAgain() {
                        doVerify(input)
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

    private fun saveSession(response: LoginResponce) {
        PreferenceUtility.saveObject("user_info", response.customer)
        // The !! cannot fail when called from doVerify, which calls this only after checking that
        // config is not null. "is_loggedin" is written last, after both objects.
        PreferenceUtility.saveObject("user_config", response.config!!)
        PreferenceUtility.saveBoolean("is_loggedin", true)
    }
}
