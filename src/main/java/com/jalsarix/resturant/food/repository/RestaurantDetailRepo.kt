/*
 * Turns each menu and basket action into one MyApi call. It builds the {"inputData":...} body,
 * adds the common headers with the store override, and unwraps the reply through apiRequest. Body
 * and headers are made from the same object, so what is sent matches what the headers were built
 * for. Every method is a suspend function, so callers run it in a coroutine; the view model uses
 * the IO dispatcher.
 */
package com.jalsarix.resturant.food.repository

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.jalsarix.resturant.food.fragments.checkoutoption.entity.CouponAddedResponse
import com.jalsarix.resturant.food.fragments.checkoutoption.entity.CuponResponse
import com.jalsarix.resturant.food.fragments.checkoutoption.entity.PaymentStatusResponse
import com.jalsarix.resturant.food.fragments.restaurent.entity.PageContentMenuRsp
import com.jalsarix.resturant.food.models.basicdata.RootBasicData
import com.jalsarix.resturant.food.models.complexmenu.RootComplexMenu
import com.jalsarix.resturant.food.models.complexproductpost.ComplexProductPost
import com.jalsarix.resturant.food.models.freeitems.FreeItemsResponse
import com.jalsarix.resturant.food.models.inserProductResponse.InsertProductResponse
import com.jalsarix.resturant.food.models.pageContentCart.PageContentCart
import com.jalsarix.resturant.food.models.topLeveMenu.RootMenu
import com.jalsarix.resturant.food.models.topLeveMenu.RootSubMenu
import com.jalsarix.resturant.food.network.MyApi
import com.jalsarix.resturant.food.network.SafeApiRequest
import com.jalsarix.resturant.food.restrurentDetails.ContentInput
import com.jalsarix.resturant.food.restrurentDetails.Page

/**
 * Calls of the restaurant menu and basket screen. Bodies are {"inputData":{...}}; every call
 * carries the common headers, with "ssip" set to the shown store when one is given.
 */
class RestaurantDetailRepo(private val api: MyApi) : SafeApiRequest() {
    /**
     * A single Gson instance serializes request bodies only to pass their JSON text to getHeader.
     */
    private val gson = Gson()

    /**
     * A null body gives empty text. A JsonObject or data class is serialized with Gson.
     */
    private fun header(body: Any?, ssip: String) =
        getHeader(if (body == null) "" else gson.toJson(body)).apply {
            // An empty ssip keeps the "SSIP" saved in preferences. A non-empty one replaces it for
            // this request only.
            if (ssip.isNotEmpty()) this["ssip"] = ssip
        }

    /** {"inputData":{key: value, ...}} with numbers kept as numbers. */
    private fun input(vararg fields: Pair<String, Any>) = JsonObject().apply {
        // Every field goes inside one "inputData" object, the shape the server expects.
        add("inputData", JsonObject().apply {
            // For example, input("data_Id" to 5, "data_Act" to "plus") gives
            // {"inputData":{"data_Id":5,"data_Act":"plus"}}. Non-number values are sent as their
            // toString text.
            fields.forEach { (k, v) -> if (v is Number) addProperty(k, v) else addProperty(k, v.toString()) }
        })
    }

    /**
     * Sends no body; the server identifies the store by the headers.
     */
    suspend fun getBasicData(ssip: String): RootBasicData =
        apiRequest { api.getStoreBasicData(header(null, ssip)) }

    /**
     * Also sends no body; the store comes from the ssip header.
     */
    suspend fun getStoreMenu(ssip: String): RootMenu =
        apiRequest { api.getStoreMenu(header(null, ssip)) }

    suspend fun getSubMenu(categoryId: Int, ssip: String): RootSubMenu {
        // The key is inventory_product_Id even though the value is a category id.
        val body = input("inventory_product_Id" to categoryId)
        return apiRequest { api.getSubMenu(header(body, ssip), body) }
    }

    suspend fun getComplexMenu(productId: Int, ssip: String): RootComplexMenu {
        // Asks for the option groups of one complex product.
        val body = input("inventory_product_Id" to productId)
        return apiRequest { api.getComplexMenu(header(body, ssip), body) }
    }

    /** Adds one unit of a plain product. */
    suspend fun insertOnlyProduct(productId: Int, ssip: String): InsertProductResponse {
        // The quantity is always 1, so each tap adds one unit.
        val body = input("inventory_product_Id" to productId, "pos_basketproduct_Quantity" to 1)
        return apiRequest { api.insertOnlyProduct(header(body, ssip), body) }
    }

    /**
     * The prepared post is both the body and, as JSON, the input to the headers.
     */
    suspend fun insertComplexProduct(post: ComplexProductPost, ssip: String): InsertProductResponse =
        apiRequest { api.insertComplexProduct(header(post, ssip), post) }

    /** One more unit of a basket line (data_Act "plus"). */
    suspend fun addProduct(basketProductId: Int, ssip: String): InsertProductResponse {
        // data_Id is the basket line id (pos_basketproduct_Id), not the product id.
        val body = input("data_Id" to basketProductId, "data_Act" to "plus")
        return apiRequest { api.addProduct(header(body, ssip), body) }
    }

    /** One unit less of a basket line (data_Act "minus"; the line goes at 0). */
    suspend fun removeProduct(basketProductId: Int, ssip: String): InsertProductResponse {
        // Uses the same line id as addProduct, with the opposite act.
        val body = input("data_Id" to basketProductId, "data_Act" to "minus")
        return apiRequest { api.removeProduct(header(body, ssip), body) }
    }

    /** Deletes a whole basket line. */
    suspend fun removeBasketComponent(basketProductId: Int, ssip: String): InsertProductResponse {
        // The line is named by pos_basketproduct_Id in the body, not by data_Id.
        val body = input("pos_basketproduct_Id" to basketProductId)
        return apiRequest { api.removeBasketComponent(header(body, ssip), body) }
    }

    /** dataId "Delivery" / "Collection", dataAct "dispatch". */
    suspend fun changeBasketOption(dataId: String, dataAct: String, ssip: String): InsertProductResponse {
        // dataId is sent as text, because input turns non-numbers into strings.
        val body = input("data_Id" to dataId, "data_Act" to dataAct)
        return apiRequest { api.changeBasketOption(header(body, ssip), body) }
    }

    suspend fun getCupons(ssip: String): CuponResponse {
        // A call without parameters still sends the wrapper, as {"inputData":{}}.
        val body = JsonObject().apply { add("inputData", JsonObject()) }
        return apiRequest { api.getCupons(header(body, ssip), body) }
    }

    suspend fun checkCupon(code: String, ssip: String): CouponAddedResponse {
        // The code is sent exactly as typed, as coupon_Code.
        val body = input("coupon_Code" to code)
        return apiRequest { api.checkCupon(header(body, ssip), body) }
    }

    suspend fun freeItems(ssip: String): FreeItemsResponse {
        // The same empty wrapper as getCupons. The server works out free items from the current
        // basket.
        val body = JsonObject().apply { add("inputData", JsonObject()) }
        return apiRequest { api.freeItems(header(body, ssip), body) }
    }

    suspend fun getPageContentCart(ssip: String): PageContentCart {
        // Sends {"inputData":{"page":"Cart"}} through the shared ContentInput and Page types.
        val body = ContentInput(Page("Cart"))
        return apiRequest { api.pageContentCart(header(body, ssip), body) }
    }

    suspend fun getPageContentMenu(ssip: String): PageContentMenuRsp {
        // Same body shape as the Cart request, with page "Menu".
        val body = ContentInput(Page("Menu"))
        return apiRequest { api.pageContentMenu(header(body, ssip), body) }
    }

    /**
     * Passes an empty ssip, so this call always uses the store saved in preferences. The body is
     * built by the caller.
     */
    suspend fun paymentStatus(body: JsonObject): PaymentStatusResponse =
        apiRequest { api.paymentStatus(header(body, ""), body) }
}
