package com.jalsarix.resturant.food.models.basicdata

import com.jalsarix.resturant.food.models.basicdine.Settings
import com.jalsarix.resturant.food.models.inserProductResponse.Basket
import com.jalsarix.resturant.food.models.inserProductResponse.CartConfig

/**
 * Reply of api/product/basicdata: the store, its sister stores (mProducts), the current basket,
 * cart and app settings, the store's ssip and the app update policy.
 */
data class RootBasicData(
    var status: String = "",
    var msg: String = "",
    var storedetails: Storedetails = Storedetails(),
    var mProducts: ArrayList<MProducts> = ArrayList(),
    var basket: Basket? = null,
    var cartConfig: CartConfig? = null,
    var settings: Settings? = null,
    var config: BasicConfig? = null,
    // val, so callers can smart-cast it after a null check
    val appUpdate: AppUpdate? = null
)

/** The store shown by the app. */
data class Storedetails(
    var store_Name: String = "",
    var store_Logo: String? = null,
    var store_Currency: String? = null,
    var store_Address: String? = null,
    var store_Telephone: String? = null,
    var store_Open_Status: String = "",
    var store_Open_Time: String = "",
    var store_Delivery: String? = null,
    var store_Collection: String? = null,
    var store_Latitude: String = "",
    var store_Longitude: String = "",
    var store_Modules: StoreModules = StoreModules()
)

/** Module switches of the store; 1 = on. */
data class StoreModules(
    var multiStore: Int = 0,
    var gallery: Int = 0,
    var blog: Int = 0,
    var web_table_booking: Int = 0
)

/** force "1" = the installed version must not be older than version. */
data class AppUpdate(
    var force: String = "0",
    var version: String? = null
)

/** Store config of the basic data; ssip identifies the store in later requests. */
data class BasicConfig(var ssip: String? = null)
