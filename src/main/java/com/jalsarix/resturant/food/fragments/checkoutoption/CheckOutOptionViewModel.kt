/*
 * Each public method hands one repository call to callApi. callApi posts the answer to that call's
 * own LiveData and toggles the one shared mLoading. The retry passed each time is the same method
 * with the same arguments. setContext must run before any call, since callApi needs mContext for
 * its dialog and toasts.
 */
package com.jalsarix.resturant.food.fragments.checkoutoption

import android.content.Context
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.jalsarix.resturant.food.fragments.checkoutoption.entity.CouponAddedResponse
import com.jalsarix.resturant.food.fragments.checkoutoption.entity.CuponResponse
import com.jalsarix.resturant.food.fragments.profile.manageDetails.UserDetailsUpdateRsp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Shared by the screens of CheckOutOptionActivity: the promo list (coupons, apply a code) and the
 * contact-details step (submit, resend and verify the OTP).
 */
class CheckOutOptionViewModel(private val repository: CheckOutOptionRepository) : ViewModel() {
    /**
     * Because this is lateinit, any call made before setContext throws when callApi reads it.
     */
    private lateinit var mContext: Context

    val mLoading = MutableLiveData<Boolean>()
    val cuponResLivedata = MutableLiveData<CuponResponse?>()
    val cupoAddedLivedata = MutableLiveData<CouponAddedResponse?>()
    /** Answer of submitting the details or resending the OTP. */
    val detailsLivedata = MutableLiveData<UserDetailsUpdateRsp?>()
    val otpVerifiedLivedata = MutableLiveData<UserDetailsUpdateRsp?>()

    fun setContext(context: Context) {
        mContext = context
    }

    fun makeapicall_cuponlist() {
        callApi(mContext, mLoading, cuponResLivedata, { makeapicall_cuponlist() }) {
            repository.getCupons()
        }
    }

    /** A refused code shows the server's message; the answer is posted either way. */
    fun makeapicall_checkcupon(code: String) {
        callApi(mContext, mLoading, cupoAddedLivedata, { makeapicall_checkcupon(code) }) {
            repository.checkCupon(code).also {
                // This runs inside the call on the IO dispatcher, so the toast switches to Main.
                // The status check is case-sensitive, so only exactly "success" skips the toast.
                if (it.status != "success") withContext(Dispatchers.Main) {
                    Toast.makeText(mContext, it.msg, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    fun updateCartBasicDetails(name: String, phone: String, email: String) {
        // The request is built once, outside the lambda. A retry rebuilds it from the same three
        // strings.
        val request = UpdateDetailsRequest(InputData(name, phone, email))
        callApi(mContext, mLoading, detailsLivedata, { updateCartBasicDetails(name, phone, email) }) {
            repository.updateCartBasicDetails(request)
        }
    }

    fun resendOtp(name: String, phone: String, email: String) {
        val request = UpdateDetailsRequest(InputData(name, phone, email))
        // Posts to detailsLivedata just as a first submit does, so the screen handles both answers
        // with one observer.
        callApi(mContext, mLoading, detailsLivedata, { resendOtp(name, phone, email) }) {
            repository.resendOtp(request)
        }
    }

    fun verifyOtp(otp: String) {
        callApi(mContext, mLoading, otpVerifiedLivedata, { verifyOtp(otp) }) {
            repository.verifyOtp(otp)
        }
    }
}
