/*
 * Both calls serialize the request for getHeader, send the same JsonObject as the body, and return
 * the server's BaseResp through SafeApiRequest.apiRequest.
 */
package com.jalsarix.resturant.food.fragments.profile.managePastOrder

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.jalsarix.resturant.food.network.MyApi
import com.jalsarix.resturant.food.network.SafeApiRequest
import com.jalsarix.resturant.food.util.BaseResp

/**
 * Order review calls: rate a finished order or dismiss its review prompt.
 */
class PastOrderRepository(private val api: MyApi) : SafeApiRequest() {
    private val gson = Gson()

    /**
     * The caller builds the whole {"inputData":{..}} object; this method does not wrap it.
     */
    suspend fun submitOrderReview(body: JsonObject): BaseResp =
        apiRequest { api.submitOrderReview(getHeader(gson.toJson(body)), body) }

    suspend fun dismissOrderReview(body: JsonObject): BaseResp =
        apiRequest { api.dismissOrderReview(getHeader(gson.toJson(body)), body) }
}
