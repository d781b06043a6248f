/*
 * Fetches home, store, cart and live-order data from MyApi. Each method runs its API call inside
 * SafeApiRequest's apiRequest and builds the headers with getHeader. Where a body is sent, it is
 * first turned into JSON text by the shared Gson instance, and that text is what getHeader
 * receives. The home and basic-data calls also add the caller's ssip value to those headers.
 */
package com.jalsarix.resturant.food.fragments.home_new

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.jalsarix.resturant.food.fragments.home_new.entity.HomeNewRsp
import com.jalsarix.resturant.food.liveOrders.LiveOrdersResponse
import com.jalsarix.resturant.food.models.basicdata.RootBasicData
import com.jalsarix.resturant.food.models.pageContentCart.PageContentCart
import com.jalsarix.resturant.food.network.MyApi
import com.jalsarix.resturant.food.network.SafeApiRequest

class HomeNewRepository(
    private val api: MyApi
) : SafeApiRequest(){

    var gson: Gson = Gson()

    suspend fun getPageContentHome(requestBody: ContentInput,ssip:String): HomeNewRsp {
        // The headers are built from this exact JSON text, so it must come from the same object
        // that is sent as the body.
        val requestBodyString=gson.toJson(requestBody)
        val header=getHeader(requestBodyString)
        // Set after getHeader runs, so this value replaces any ssip entry getHeader already put
        // in.
        header["ssip"]=ssip
        return apiRequest {
            api.pageContentHome(header, requestBody)
        }
    }
    suspend fun getBasicData(ssip: String) : RootBasicData {
        // This call sends no body, so getHeader gets an empty string in place of JSON.
        val header=getHeader("")
        header["ssip"]=ssip
        return apiRequest { api.getStoreBasicData(header) }
    }

    /**
     * This is the ContentInput from restrurentDetails, named in full so it is not mixed up with
     * this package's ContentInput.
     */
    suspend fun getPageContentCart(contentInput: com.jalsarix.resturant.food.restrurentDetails.ContentInput) : PageContentCart {
        return apiRequest {
            api.pageContentCart(getHeader(gson.toJson(contentInput)),contentInput)
        }
    }
    suspend fun getLiveOrderData(requestBody: JsonObject): LiveOrdersResponse {
          return apiRequest {
              api.getLiveOrders(getHeader(gson.toJson(requestBody)),requestBody)
          }
    }
}
