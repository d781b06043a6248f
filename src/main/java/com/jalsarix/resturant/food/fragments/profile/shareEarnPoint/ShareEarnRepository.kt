/*
 * Wraps four MyApi endpoints as suspend calls. Each one turns its request body into JSON with
 * Gson, passes that text to getHeader, and sends both the header and the body. The call runs
 * inside SafeApiRequest.apiRequest, and each method declares ApiException.
 */
package com.jalsarix.resturant.food.fragments.profile.shareEarnPoint

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.jalsarix.resturant.food.fragments.profile.ContentInput
import com.jalsarix.resturant.food.fragments.profile.entity.PageContentResponse
import com.jalsarix.resturant.food.network.MyApi
import com.jalsarix.resturant.food.network.SafeApiRequest
import com.jalsarix.resturant.food.util.ApiException
import com.jalsarix.resturant.food.util.BaseResp

class ShareEarnRepository(private val api: MyApi) : SafeApiRequest() {
    /**
     * One Gson instance, shared by every call, turns the request body into the text passed to
     * getHeader.
     */
    val gson = Gson()

    @Throws(ApiException::class)
    suspend fun getPageContent(requestBody: ContentInput): PageContentResponse {
        // The header comes from the JSON text of the same ContentInput that is sent as the body.
        return apiRequest { api.getPageContent(getHeader(gson.toJson(requestBody)), requestBody) }

    }

    @Throws(ApiException::class)
    suspend fun getPoints(requestBody: JsonObject): PointsResp {
        // Same pattern with a raw JsonObject body; the result is parsed as PointsResp.
        return apiRequest { api.getPoints(getHeader(gson.toJson(requestBody)), requestBody) }

    }
    @Throws(ApiException::class)
    suspend fun redeemPoints(requestBody: JsonObject): BaseResp {
        return apiRequest { api.redeemPoints(getHeader(gson.toJson(requestBody)), requestBody) }

    }

    @Throws(ApiException::class)
    suspend fun checkOpenCoupons(requestBody: JsonObject): BaseResp {
        return apiRequest { api.checkOpenCoupons(getHeader(gson.toJson(requestBody)), requestBody) }

    }
}
