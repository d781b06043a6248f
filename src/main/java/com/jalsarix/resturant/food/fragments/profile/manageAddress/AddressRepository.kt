/*
 * Wraps six address and basket network calls on MyApi as suspend functions that return typed
 * responses. Each method turns its request body into JSON with the shared Gson instance, passes
 * that string to getHeader, and sends that header together with the same body object through
 * apiRequest. Every method is declared to throw ApiException.
 */
package com.jalsarix.resturant.food.fragments.profile.manageAddress

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.jalsarix.resturant.food.fragments.auth.login.entity.LoginResponce
import com.jalsarix.resturant.food.fragments.profile.manageAddress.addEditAddress.AddressInputData
import com.jalsarix.resturant.food.fragments.profile.manageAddress.addEditAddress.CartAddressAddedResponse
import com.jalsarix.resturant.food.fragments.profile.manageAddress.addEditAddress.CartInputAddress
import com.jalsarix.resturant.food.fragments.profile.manageAddress.addEditAddress.DeleteAddressInputData
import com.jalsarix.resturant.food.fragments.profile.manageAddress.addEditAddress.LatLngInputData
import com.jalsarix.resturant.food.fragments.profile.manageAddress.addEditAddress.LatLngResponse
import com.jalsarix.resturant.food.fragments.profile.manageAddress.addEditAddress.PostCodeResponse
import com.jalsarix.resturant.food.models.inserProductResponse.InsertProductResponse
import com.jalsarix.resturant.food.network.MyApi
import com.jalsarix.resturant.food.network.SafeApiRequest
import com.jalsarix.resturant.food.util.ApiException

class AddressRepository(
    private val api: MyApi
) : SafeApiRequest() {

    /**
     * One Gson instance shared by every method here; it serializes each request body into the JSON
     * string handed to getHeader.
     */
    val gson: Gson = Gson()

    @Throws(ApiException::class)
    suspend fun addUpdateAddress(
        requestBody: AddressInputData
    ): LoginResponce {
        return apiRequest {
            // The header is built from the JSON of the very object sent as the body, so any field
            // added to AddressInputData also changes what getHeader receives.
            api.addUpdateAddress(getHeader(gson.toJson(requestBody)), requestBody)
        }
    }

    @Throws(ApiException::class)
    suspend fun deleteAddress(
        requestBody: DeleteAddressInputData
    ): LoginResponce {
        return apiRequest {
            api.deleteAddress(getHeader(gson.toJson(requestBody)), requestBody)
        }
    }

    @Throws(ApiException::class)
    suspend fun getAddressFromLatLng(
        requestBody: LatLngInputData
    ): LatLngResponse {
        return apiRequest {
            api.getAddressFromLatLng(getHeader(gson.toJson(requestBody)), requestBody)
        }
    }

    @Throws(ApiException::class)
    suspend fun getAddressFromPostCode(
        requestBody: JsonObject
    ): PostCodeResponse {
        return apiRequest {
            // A raw JsonObject is serialized as it is, so the header input holds exactly the keys
            // the caller put in.
            api.getAddressFromPostCode(getHeader(gson.toJson(requestBody)), requestBody)
        }
    }

    @Throws(ApiException::class)
    suspend fun updateCartAddress(
        cartInAdd: CartInputAddress
    ): CartAddressAddedResponse {
        return apiRequest {
            api.updateCartAddress(getHeader(gson.toJson(cartInAdd)), cartInAdd)
        }
    }

    @Throws(ApiException::class)
    suspend fun changeBasketOption(
        requestBody: JsonObject
    ): InsertProductResponse {
        return apiRequest {
            // This follows the same pattern as the calls above, but the basket change comes back
            // as an InsertProductResponse.
            api.changeBasketOption(getHeader(gson.toJson(requestBody)), requestBody)
        }
    }

}
