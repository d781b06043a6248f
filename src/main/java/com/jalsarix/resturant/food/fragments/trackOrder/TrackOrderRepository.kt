/*
 * Fetches an order's status and the most recent coupon as suspend calls, each wrapped in
 * SafeApiRequest.apiRequest around a MyApi request, so they must run inside a coroutine.
 */
package com.jalsarix.resturant.food.fragments.trackOrder

import com.google.gson.Gson
import com.jalsarix.resturant.food.fragments.checkoutoption.entity.orderstatus.OrderStatusResponse
import com.jalsarix.resturant.food.fragments.checkoutoption.inputData
import com.jalsarix.resturant.food.fragments.home.entity.RecentCoupon
import com.jalsarix.resturant.food.network.MyApi
import com.jalsarix.resturant.food.network.SafeApiRequest

/** An order's status, and the coupon the customer earned last. */
class TrackOrderRepository(private val api: MyApi) : SafeApiRequest() {
    private val gson = Gson()

    suspend fun getOrderStatus(posBasketKey: String): OrderStatusResponse {
        // The same body object is both sent and serialized with gson for getHeader, so the header
        // always comes from exactly the JSON being sent. The coupon call has no body and passes an
        // empty string instead.
        val body = inputData("pos_basket_Key" to posBasketKey)
        return apiRequest { api.getOrderStatus(getHeader(gson.toJson(body)), body) }
    }

    suspend fun getRecentCoupon(): RecentCoupon = apiRequest { api.getRecentCoupon(getHeader("")) }
}
