/*
 * Loads the home page content, the store's basic data and the cart page content, and polls live
 * orders, each in viewModelScope on the IO dispatcher. Results reach observers through postValue,
 * so they are safe to publish from background threads. Basic data also writes store settings into
 * PreferenceUtilityRem and shared Util fields, and applyBasket rebuilds Util's per-product
 * quantity map. The context must be set through setContext before a NoInternetException in the
 * basic data call, because only that branch reads it.
 */
package com.jalsarix.resturant.food.fragments.home_new

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.jalsarix.resturant.food.NewMainActivity
import com.jalsarix.resturant.food.dialog.NoNetworkDialog
import com.jalsarix.resturant.food.extensions.log
import com.jalsarix.resturant.food.fragments.home_new.entity.HomeNewRsp
import com.jalsarix.resturant.food.liveOrders.LiveOrdersResponse
import com.jalsarix.resturant.food.models.basicdata.RootBasicData
import com.jalsarix.resturant.food.models.inserProductResponse.Basket
import com.jalsarix.resturant.food.models.pageContentCart.PageContentCart
import com.jalsarix.resturant.food.util.NoInternetException
import com.jalsarix.resturant.food.util.PreferenceUtility
import com.jalsarix.resturant.food.util.PreferenceUtilityRem
import com.jalsarix.resturant.food.util.Util
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HomeNewViewModel(private val repo: HomeNewRepository) : ViewModel() {
    /**
     * Lateinit: reading it before setContext throws UninitializedPropertyAccessException, which
     * can only happen in the no-network branch of makeapicall_basicdata.
     */
    lateinit var context: Context

    var pageContentHome = MutableLiveData<HomeNewRsp>()
    val basicdata = MutableLiveData<RootBasicData>()
    val basketlivedata = MutableLiveData<Basket>()
    val liveOrdersLivedata = MutableLiveData<LiveOrdersResponse>()
    val pageContentCartLiveData = MutableLiveData<PageContentCart>()

    fun makeApiCallPageContentHome(ssip: String) {
        val contentInput= ContentInput(Page("Home"))
        viewModelScope.launch {
            withContext(Dispatchers.IO)
            {
                try {
                    val rsp = repo.getPageContentHome(contentInput, ssip)
                    // A null response posts nothing, so observers keep their previous value; a
                    // NoInternetException is also swallowed silently here.
                    if(rsp!=null){
                        pageContentHome.postValue(rsp)
                    }
                } catch (e: NoInternetException) {
                } catch (t: Exception) {
                    t.printStackTrace()
                    "exception".log(t.message.toString())
                }
            }
        }
    }

    fun makeapicall_basicdata(ssip: String) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                try {
                    val data = repo.getBasicData(ssip)
                    if (data?.status == "success") {
                        data?.basket?.let {
                            // The server basket wins when it has products or when the local
                            // Util.basket has none or is null. Otherwise the local basket is
                            // re-applied. For example, an empty server basket and a local basket
                            // with two products keeps the local one. Store settings are saved only
                            // in the first branch.
                            if (!it.basketProducts.isNullOrEmpty() || Util.basket?.basketProducts.isNullOrEmpty()) {
                                data?.cartConfig?.let { cartConfig ->
                                    PreferenceUtilityRem.saveString("CART_CONFIG",
                                        Gson().toJson(cartConfig))
                                }
                                data?.storedetails?.let { storeDetails ->
                                    Util.storedetails = storeDetails
                                }
                                data?.settings?.let { settings ->
                                    PreferenceUtilityRem.saveObject("SETTINGS", settings)
                                }
                                data?.config?.ssip?.let { ssip ->
                                    PreferenceUtilityRem.saveString("SSIP", ssip)
                                }
                                data?.storedetails?.store_Logo?.let { logo ->
                                    PreferenceUtilityRem.saveString("LOGO", logo)
                                }
                                data?.storedetails?.store_Name?.let { name ->
                                    PreferenceUtilityRem.saveString("STORE_NAME", name)
                                }
                                data?.storedetails?.store_Modules?.web_table_booking?.let {
                                    PreferenceUtilityRem.saveString("TABLE_BOOK", it.toString())

                                }
                                applyBasket(it)
                            } else applyBasket(Util.basket!!)
                        }
                        // Posted on every success status, even when the response carries no
                        // basket.
                        basicdata.postValue(data)
                    }
                } catch (e: NoInternetException) {
                    // The dialog is built on the main thread; its retry runs the whole call again
                    // with the same ssip.
                    withContext(Dispatchers.Main) {
                        object : NoNetworkDialog(context) {
                            override fun onTryAgain() {
                                makeapicall_basicdata(ssip)
                            }
                        }
                    }

                } catch (t: Exception) {
                    t.printStackTrace()
                    "exception".log(t.message.toString())
                }
            }
        }
    }

    fun makeapicall_pagecontent_cart() {
        val contentInput=com.jalsarix.resturant.food.restrurentDetails.ContentInput(
            com.jalsarix.resturant.food.restrurentDetails.Page("Cart"))
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                try {
                    val data = repo.getPageContentCart(contentInput)
                    pageContentCartLiveData.postValue(data)
                    // The cart content is stored in Util after being posted, so other code can
                    // read it without observing the LiveData.
                    Util.pageContentCart = data
                } catch (e: NoInternetException) {
                    e.printStackTrace()
                } catch (t: Exception) {
                    t.printStackTrace()
                    "exception".log(t.message.toString())
                }
            }
        }
    }

    /**
     * Replaces the shared basket and rebuilds basketproduct_map from scratch. The map is cleared
     * first so that products removed from the basket do not keep stale counts.
     */
    fun applyBasket(basket: Basket?) {
        Util.basket = basket
        Util.basketproduct_map.clear()
        if (Util.basket!!.basketProducts != null) {
            for (product in Util.basket!!.basketProducts!!) {
                // Quantities are summed per inventory_product_Id, so duplicate lines merge. For
                // example, two lines for id 5 with quantities 2 and 3 store 5.
                Util.basketproduct_map[product.inventory_product_Id] = (Util.basketproduct_map[product.inventory_product_Id] ?: 0) + product.pos_basketproduct_Quantity
            }
        }
        basketlivedata.postValue(basket)
    }

    fun getLiveOrdersData() {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // Poll every 10 seconds; stops requesting after three consecutive empty results
                while (isActive) {
                    // countLive is shared through NewMainActivity. Once it reaches 3, the loop
                    // keeps ticking without requesting, and requests resume only if the count is
                    // lowered elsewhere. Failed calls and non-success responses leave the count
                    // unchanged.
                    if (PreferenceUtility.getBoolean("is_loggedin") && NewMainActivity.countLive < 3) {
                        try {
                            // The request body is an empty JSON object.
                            val response = repo.getLiveOrderData(Gson().fromJson("{}", JsonObject::class.java))
                            if (response.status == "success") {
                                // Empty, empty, empty raises the count to 1, 2 and 3, which stops
                                // requests; any non-empty response resets it to 0.
                                if(response.orders.isEmpty())
                                    NewMainActivity.countLive += 1
                                else NewMainActivity.countLive = 0
                                liveOrdersLivedata.postValue(response)
                            }
                        } catch (e: NoInternetException) {
                        } catch (t: Exception) {
                            t.printStackTrace()
                            "exception".log(t.message.toString())
                        }
                    }
                    // delay is cancellable, so clearing the ViewModel cancels viewModelScope and
                    // ends the loop even while it is waiting.
                    delay(10 * 1000)
                }
            }
        }
    }
}

/**
 * Stores the context used by the no-network dialog; call it before makeapicall_basicdata.
 */
fun HomeNewViewModel.setContext(context: Context) { this.context = context }
