/*
 * Wraps the store endpoints the main screens use, each as a suspend call run through apiRequest
 * from SafeApiRequest. Every call that sends a body first serialises it with one shared Gson to
 * build the request headers, then sends that same body. Calls tied to one store also add its ssip
 * as a header. Request bodies are JsonObject trees shaped {"inputData": {...}}, except the About
 * page, which sends a ContentInput object.
 */
package com.jalsarix.resturant.food

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.jalsarix.resturant.food.fragments.checkoutoption.entity.PaymentStatusResponse
import com.jalsarix.resturant.food.models.basicdata.RootBasicData
import com.jalsarix.resturant.food.models.inserProductResponse.InsertProductResponse
import com.jalsarix.resturant.food.models.topLeveMenu.RootSubMenu
import com.jalsarix.resturant.food.network.MyApi
import com.jalsarix.resturant.food.network.MyLoginApi
import com.jalsarix.resturant.food.network.SafeApiRequest
import com.jalsarix.resturant.food.restrurentDetails.ContentInput
import com.jalsarix.resturant.food.restrurentDetails.Page
import com.jalsarix.resturant.food.restrurentDetails.entity.PageContentAboutRsp
import com.jalsarix.resturant.food.util.BaseResp
import com.jalsarix.resturant.food.util.StoreFromDeepLinkingResp

/**
 * Calls of the app shell (NewMainViewModel, MainViewModel): store basic data, deep-link lookup,
 * device registration, sub-menus, payment status, basket changes and the About page.
 */
class MainRepository(
    private val loginApi: MyLoginApi,
    private val api: MyApi
) : SafeApiRequest() {
    /**
     * One Gson instance serves both header building and the id conversion in getSubMenu.
     */
    private val gson = Gson()

    /** Headers for body, with the store's ssip when one is given. */
    private fun header(body: Any?, ssip: String? = null) =
        getHeader(if (body == null) "" else gson.toJson(body)).apply {
            // The ssip is set after getHeader has built the headers, so a given ssip is the last
            // value written under that key. A null ssip leaves the headers as getHeader made them.
            if (ssip != null) this["ssip"] = ssip
        }

    suspend fun getBasicData(ssip: String): RootBasicData =
        apiRequest { api.getStoreBasicData(header(null, ssip)) }

    suspend fun findStoreSsipFromDeeplinkingId(storeId: String): StoreFromDeepLinkingResp =
        apiRequest { api.findStoreSsipFromDeeplinkingId(storeId) }

    suspend fun pageContentFirebase(body: JsonObject): BaseResp =
        apiRequest { api.pageContentFirebase(header(body), body) }

    /** Reports where the app was installed from (Referral, Advertisement or Organic). */
    suspend fun appInstallFrom(url: String, from: String, androidId: String): BaseResp {
        val input = JsonObject().apply {
            addProperty("page", "AppInstall")
            addProperty("url", url)
            addProperty("from", from)
            addProperty("androidId", androidId)
        }
        // Goes through pageContentFirebase, so the headers are built from the wrapped object
        // {"inputData": {page, url, from, androidId}}.
        return pageContentFirebase(JsonObject().apply { add("inputData", input) })
    }

    /** Sub-menu of one category; the id keeps its JSON type (number or string). */
    suspend fun getSubMenu(categoryId: Any?, ssip: String): RootSubMenu {
        val body = JsonObject().apply {
            // toJsonTree keeps the id's JSON type, so 12 is sent as 12 and "12" as "12". A null id
            // becomes JSON null.
            add("inputData", JsonObject().apply { add("inventory_product_Id", gson.toJsonTree(categoryId)) })
        }
        return apiRequest { api.getSubMenu(header(body, ssip), body) }
    }

    suspend fun paymentStatus(body: JsonObject): PaymentStatusResponse =
        apiRequest { api.paymentStatus(header(body), body) }

    suspend fun removeBasketComponent(body: JsonObject): InsertProductResponse =
        apiRequest { api.removeBasketComponent(header(body), body) }

    suspend fun dispatchtime(body: JsonObject): InsertProductResponse =
        apiRequest { api.dispatchtime(header(body), body) }

    suspend fun pageContentAbout(ssip: String): PageContentAboutRsp {
        // The same ContentInput object is serialised for the headers and then sent as the body.
        val body = ContentInput(Page("About"))
        return apiRequest { api.pageContentAbout(header(body, ssip), body) }
    }
}
