/*
 * Sends the device's Firebase token and device details to the backend as an inputData JSON for the
 * "Firebase" page, on the IO dispatcher. The response status is checked but nothing follows from
 * it, and failures end the call without a retry.
 */
package com.jalsarix.resturant.food

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.jalsarix.resturant.food.extensions.log
import com.jalsarix.resturant.food.util.NoInternetException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun NewMainViewModel.pageContentFireBaseRequest(
    fireBaseToken: String,
    serial: String,
    platform: String,
    uuid: String,
    manufacturer: String
) {
    withContext(Dispatchers.IO) {
        val json =
            "{\"inputData\": {\"page\": \"Firebase\", \"fireBaseToken\":\"$fireBaseToken\", \"device\":{\"serial\":\"$serial\", \"platform\":\"$platform\", \"uuid\":\"$uuid\", \"manufacturer\":\"$manufacturer\"}}}"

        log("firebasePageContent", json)

        try {
            // The hand-built string is parsed so the repository receives the JsonObject body it
            // takes.
            val jsonObject = Gson().fromJson(json, JsonObject::class.java)
            val response = repo.pageContentFirebase(jsonObject)
            if (response.status == "success") {
            }


        } catch (exp: NoInternetException) {
            // Offline: the registration is simply skipped
        } catch (exp: Exception) {
            exp.printStackTrace()
            log("exception", exp.message.toString())
        }
    }
}
