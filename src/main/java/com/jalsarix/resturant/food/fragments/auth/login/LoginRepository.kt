/*
 * Sends login, cart-detail updates and page-content requests to the backend, wrapping each in
 * apiRequest from SafeApiRequest. Every call first turns its request body into JSON with the
 * shared Gson instance and passes that string to getHeader, so each header is built from the same
 * body that is sent. Login goes through loginApi, and the other three calls go through api.
 */
package com.jalsarix.resturant.food.fragments.auth.login

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.jalsarix.resturant.food.fragments.auth.login.entity.LoginInput
import com.jalsarix.resturant.food.fragments.auth.login.entity.LoginResponce
import com.jalsarix.resturant.food.fragments.profile.manageDetails.UpdateDetailsRequest
import com.jalsarix.resturant.food.fragments.profile.manageDetails.UserDetailsUpdateRsp
import com.jalsarix.resturant.food.models.pageContentCart.PageContentCart
import com.jalsarix.resturant.food.network.MyApi
import com.jalsarix.resturant.food.network.MyLoginApi
import com.jalsarix.resturant.food.network.SafeApiRequest
import com.jalsarix.resturant.food.restrurentDetails.ContentInput
import com.jalsarix.resturant.food.util.BaseResp

class LoginRepository(
    private val loginApi: MyLoginApi,
    private val api: MyApi
) : SafeApiRequest() {
    /**
     * One Gson instance is reused for every request's header JSON.
     */
    val gson = Gson()

    /**
     * This is a suspend call, so it must run inside a coroutine; SafeApiRequest decides how a
     * failed response reaches the caller.
     */
    suspend fun doLogin(requestBody: LoginInput): LoginResponce {
        return apiRequest {
            loginApi.login(getHeader(gson.toJson(requestBody)), requestBody)
        }
    }

    suspend fun updateBasketDetails(requestBody: UpdateDetailsRequest): UserDetailsUpdateRsp {
        return apiRequest {
            api.updateCartBasicDetails(getHeader(gson.toJson(requestBody)), requestBody)
        }
    }

    suspend fun getPageContentCart(contentInput: ContentInput): PageContentCart{
        return apiRequest {
            api.pageContentCart(getHeader(gson.toJson(contentInput)), contentInput)
        }
    }

    /**
     * The body is a raw JsonObject, so Gson writes its existing tree as the header JSON.
     */
    suspend fun pageContentFirebase(requestBody: JsonObject): BaseResp{
        return apiRequest {
            api.pageContentFirebase(getHeader(gson.toJson(requestBody)), requestBody)
        }
    }
}
