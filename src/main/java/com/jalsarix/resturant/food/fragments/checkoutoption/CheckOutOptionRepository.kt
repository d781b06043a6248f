/*
 * Builds each checkout request body and passes it to MyApi through apiRequest. Each call also
 * sends a header computed from the JSON of that same body. Calls that take no model build their
 * body with inputData.
 */
package com.jalsarix.resturant.food.fragments.checkoutoption

import com.google.gson.Gson
import com.jalsarix.resturant.food.fragments.checkoutoption.entity.CouponAddedResponse
import com.jalsarix.resturant.food.fragments.checkoutoption.entity.CuponResponse
import com.jalsarix.resturant.food.fragments.profile.manageDetails.UserDetailsUpdateRsp
import com.jalsarix.resturant.food.network.MyApi
import com.jalsarix.resturant.food.network.SafeApiRequest

/**
 * Checkout calls: the basket's coupons and applying one, and the customer's contact details with
 * their OTP confirmation.
 */
class CheckOutOptionRepository(private val api: MyApi) : SafeApiRequest() {
    /**
     * Serializes each body for getHeader, so the header comes from the exact object that is sent.
     */
    private val gson = Gson()

    suspend fun getCupons(): CuponResponse {
        // No fields: the body is {"inputData":{}}.
        val body = inputData()
        return apiRequest { api.getCupons(getHeader(gson.toJson(body)), body) }
    }

    suspend fun checkCupon(code: String): CouponAddedResponse {
        val body = inputData("coupon_Code" to code)
        return apiRequest { api.checkCupon(getHeader(gson.toJson(body)), body) }
    }

    suspend fun updateCartBasicDetails(request: UpdateDetailsRequest): UserDetailsUpdateRsp =
        apiRequest { api.updateCartBasicDetails(getHeader(gson.toJson(request)), request) }

    /** Sends the OTP again for the same details. */
    suspend fun resendOtp(request: UpdateDetailsRequest): UserDetailsUpdateRsp =
        apiRequest { api.otpUpdateCartBasicDetails(getHeader(gson.toJson(request)), request) }

    suspend fun verifyOtp(otp: String): UserDetailsUpdateRsp {
        // Only the code is sent; the contact details it confirms are not part of this body.
        val body = inputData("otp" to otp)
        return apiRequest { api.verifyOtpUpdateCartBasicDetails(getHeader(gson.toJson(body)), body) }
    }
}
