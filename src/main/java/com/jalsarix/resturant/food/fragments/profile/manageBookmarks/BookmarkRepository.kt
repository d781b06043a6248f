/*
 * Sends the bookmark toggle through SafeApiRequest.apiRequest. It builds the usual headers from
 * the serialized body, then adds the store and user ids. The reply is a LoginResponce carrying the
 * customer.
 */
package com.jalsarix.resturant.food.fragments.profile.manageBookmarks

import com.google.gson.Gson
import com.jalsarix.resturant.food.fragments.auth.login.entity.LoginResponce
import com.jalsarix.resturant.food.network.MyApi
import com.jalsarix.resturant.food.network.SafeApiRequest
import com.jalsarix.resturant.food.util.ApiException

/**
 * Bookmark calls. The request is sent for the customer's own store and user id (headers "ssip"
 * and "usrid").
 */
class BookmarkRepository(private val api: MyApi) : SafeApiRequest() {

    private val gson = Gson()

    @Throws(ApiException::class)
    suspend fun updateBookmark(requestBody: BookmarkInput, ssip: String, usrId: String): LoginResponce {
        return apiRequest {
            // The header is built from the body's JSON first; ssip and usrid are added afterwards,
            // so they do not enter getHeader's input.
            val header = getHeader(gson.toJson(requestBody))
            header["ssip"] = ssip
            header["usrid"] = usrId
            api.updateBookmark(header, requestBody)
        }
    }
}
