/*
 * Keeps the running app's shared in-memory state in one object that any screen can read and write.
 * Everything here lives only as long as the process, so nothing survives a restart unless it is
 * saved elsewhere.
 */
package com.jalsarix.resturant.food.util

import com.jalsarix.resturant.food.fragments.auth.login.entity.CommonCustomerCoupon
import com.jalsarix.resturant.food.models.basicdata.Storedetails
import com.jalsarix.resturant.food.models.inserProductResponse.Basket
import com.jalsarix.resturant.food.models.pageContentCart.PageContentCart

/**
 * Process-wide state of the running app: the current basket and its per-product quantities, the
 * store details, the cached Cart page content, the profile coupons, the FCM token and the app
 * version. Callers use both the property form (Util.basket) and the function form
 * (Util.getBasket()); the property accessors get other JVM names so the two forms can coexist.
 */
object Util {
    /**
     * Without the JvmName renames, the generated getBasket and setBasket accessors would clash on
     * the JVM with the explicit functions below.
     */
    @get:JvmName("basketValue") @set:JvmName("basketValue")
    var basket: Basket? = null

    /** inventory_product_Id → quantity in the basket. */
    val basketproduct_map: HashMap<Int, Int> = HashMap()

    @get:JvmName("storedetailsValue") @set:JvmName("storedetailsValue")
    var storedetails: Storedetails? = null

    @get:JvmName("pageContentCartValue") @set:JvmName("pageContentCartValue")
    var pageContentCart: PageContentCart? = null

    var pos_basket_Charges: Any? = null

    /**
     * Starts as null rather than an empty list, so readers must handle null.
     */
    var coupons: ArrayList<CommonCustomerCoupon>? = null

    @get:JvmName("firebaseTokenValue") @set:JvmName("firebaseTokenValue")
    var firebaseToken: String = ""

    @get:JvmName("appVersionValue") @set:JvmName("appVersionValue")
    var appVersion: String = ""

    /**
     * Plain pass-throughs to the properties, so both call styles read and write the same values.
     */
    fun getBasket(): Basket? = basket
    fun setBasket(value: Basket?) { basket = value }
    fun getStoredetails(): Storedetails? = storedetails
    fun getPageContentCart(): PageContentCart? = pageContentCart
    fun setFirebaseToken(value: String) { firebaseToken = value }
    fun setAppVersion(value: String) { appVersion = value }
}
