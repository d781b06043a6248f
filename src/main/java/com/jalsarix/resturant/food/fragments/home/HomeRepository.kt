/*
 * Wraps the home-screen endpoints of MyApi, each run through SafeApiRequest's apiRequest. Every
 * call builds its headers with getHeader from the JSON text of the same body it sends, or from an
 * empty string when the call has no body. updateBookmark alone adds two header values of its own
 * on top.
 */
package com.jalsarix.resturant.food.fragments.home

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.jalsarix.resturant.food.fragments.auth.login.entity.LoginResponce
import com.jalsarix.resturant.food.fragments.home.entity.HomeResponse
import com.jalsarix.resturant.food.fragments.home.entity.RecentCoupon
import com.jalsarix.resturant.food.fragments.profile.manageAddress.addEditAddress.LatLngInputData
import com.jalsarix.resturant.food.fragments.profile.manageAddress.addEditAddress.LatLngResponse
import com.jalsarix.resturant.food.fragments.profile.manageBookmarks.BookmarkInput
import com.jalsarix.resturant.food.liveOrders.LiveOrdersResponse
import com.jalsarix.resturant.food.models.basicdine.BasicDineData
import com.jalsarix.resturant.food.network.MyApi
import com.jalsarix.resturant.food.network.SafeApiRequest

/**
 * Calls of HomeViewModel: home search page, address from a position, basic dine data, bookmarks,
 * live orders, app settings and the recent coupon.
 */
class HomeRepository(private val api: MyApi) : SafeApiRequest() {
    /**
     * One Gson instance is reused to turn each body into the text given to getHeader.
     */
    private val gson = Gson()

    suspend fun getHomePageContent(body: JsonObject): HomeResponse =
        apiRequest { api.homePage(getHeader(gson.toJson(body)), body) }

    suspend fun getAddressFromLatLng(body: LatLngInputData): LatLngResponse =
        apiRequest { api.getAddressFromLatLng(getHeader(gson.toJson(body)), body) }

    /**
     * No body, so the headers are built from an empty string.
     */
    suspend fun getBasicDineData(): BasicDineData = apiRequest { api.getBasicDineData(getHeader("")) }

    /** Toggles the bookmark of a store; ssip and usrid name the store and the customer. */
    suspend fun updateBookmark(body: BookmarkInput, ssip: String, usrId: String): LoginResponce {
        // The headers come from the body first; ssip and usrid are then set on top and replace any
        // entries of the same name.
        val header = getHeader(gson.toJson(body))
        header["ssip"] = ssip
        header["usrid"] = usrId
        return apiRequest { api.updateBookmark(header, body) }
    }

    suspend fun getLiveOrders(body: JsonObject): LiveOrdersResponse =
        apiRequest { api.getLiveOrders(getHeader(gson.toJson(body)), body) }

    suspend fun updateSettings(body: JsonObject): LoginResponce =
        apiRequest { api.updateSettings(getHeader(gson.toJson(body)), body) }

    /**
     * Like getBasicDineData, this has no body, so its headers come from an empty string.
     */
    suspend fun getRecentCoupon(): RecentCoupon = apiRequest { api.getRecentCoupon(getHeader("")) }
}
