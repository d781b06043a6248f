/*
 * Base class for repositories. A call's Response is either unwrapped to its body or turned into
 * ApiException carrying the server's message. It also builds the headers every request carries
 * from values kept in preferences: the store, the device and, when logged in, the customer.
 */
package com.jalsarix.resturant.food.network

import com.jalsarix.resturant.food.fragments.auth.login.entity.Config
import com.jalsarix.resturant.food.util.ApiException
import com.jalsarix.resturant.food.util.PreferenceUtility
import com.jalsarix.resturant.food.util.PreferenceUtilityRem
import org.json.JSONObject
import retrofit2.Response

/** Base of the repositories: runs a Retrofit call and builds the request headers. */
abstract class SafeApiRequest {

    /** The body of a successful response; otherwise ApiException with the server's message. */
    suspend fun <T : Any> apiRequest(call: suspend () -> Response<T>): T {
        // The Retrofit call runs here, inside the caller's coroutine.
        val response = call.invoke()
        if (response.isSuccessful) {
            // A 2xx reply with no body, such as 204, also counts as a failure, for example "Empty
            // response (204)".
            return response.body() ?: throw ApiException("Empty response (${response.code()})")
        }
        // The error body can be read only once, so it is read once into a string.
        val error = response.errorBody()?.string()
        val message = try {
            // Prefers "msg" and falls back to "message". Text that is not JSON throws, which is
            // caught and gives null.
            error?.let { JSONObject(it).optString("msg").ifEmpty { JSONObject(it).optString("message") } }
        } catch (e: Exception) {
            null
        }
        // With no usable message, only the status code is reported, for example "Error Code: 500".
        throw ApiException(message?.takeIf { it.isNotEmpty() } ?: "Error Code: ${response.code()}")
    }

    /**
     * Headers of every request: ssip of the current store, product_id, device uuid, platform and,
     * when logged in, the customer's usrid. [body] is the JSON text of the request body; the
     * server identifies the caller by these headers alone, so it adds nothing here.
     */
    @Suppress("UNUSED_PARAMETER")
    fun getHeader(body: String): HashMap<String, String> {
        // ssip comes from PreferenceUtilityRem, while the other values come from
        // PreferenceUtility. Missing product_id and UUID become empty strings.
        val header = hashMapOf(
            "ssip" to PreferenceUtilityRem.getString("SSIP"),
            "product_id" to (PreferenceUtility.getString("product_id") ?: ""),
            "uuid" to (PreferenceUtility.getString("UUID") ?: ""),
            "platform" to "android"
        )
        // usrid is added only when the logged-in flag is set and the stored "user_config" reads
        // back as a Config. Otherwise the header is left out.
        if (PreferenceUtility.getBoolean("is_loggedin")) {
            (PreferenceUtility.getObject("user_config", Config::class.java) as? Config)?.let {
                header["usrid"] = it.usrId.toString()
            }
        }
        // The map is returned mutable, so callers such as RestaurantDetailRepo.header can override
        // single entries.
        return header
    }
}
