/*
 * Sends a notification-settings change to the API and returns the response as a LoginResponce,
 * with SafeApiRequest's apiRequest wrapping the call.
 */
package com.jalsarix.resturant.food.fragments.profile.settings

import com.google.gson.Gson
import com.jalsarix.resturant.food.fragments.auth.login.entity.LoginResponce
import com.jalsarix.resturant.food.network.MyApi
import com.jalsarix.resturant.food.network.SafeApiRequest
import com.jalsarix.resturant.food.util.ApiException
import com.google.gson.JsonObject

class SettingsRepository(
    private val api: MyApi
) : SafeApiRequest() {

    val gson:Gson = Gson()

    @Throws(ApiException::class)
    suspend fun updateSettings(requestBody: JsonObject): LoginResponce {
        // The body is turned into a JSON string only to build the header; the JsonObject itself is
        // sent as the request body.
        return apiRequest {
            api.updateSettings(
                getHeader(gson.toJson(requestBody)),
                requestBody
            )
        }
    }


}
