/*
 * Drives the menu and basket screens. Each public call runs a repository request on the IO
 * dispatcher and posts the result to a LiveData that the fragment observes. Most calls go through
 * launchCall, which toggles mLoading and turns failures into a retry dialog or a message.
 * Row-level basket calls also use rowCall to clear the row's spinner. Every basket reply passes
 * through applyBasketResponse and setBasketLocal, which save the cart config and rebuild
 * Util.basket and Util.basketproduct_map, so all screens read the same basket. The ssip field
 * picks the store for later calls; the basic-data call may replace it.
 */
package com.jalsarix.resturant.food.restrurentDetails

import android.content.Context
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.jalsarix.resturant.food.adapters.FoodAdapter
import com.jalsarix.resturant.food.dialog.NoNetworkDialog
import com.jalsarix.resturant.food.extensions.log
import com.jalsarix.resturant.food.fragments.checkoutoption.entity.CouponAddedResponse
import com.jalsarix.resturant.food.fragments.checkoutoption.entity.CuponResponse
import com.jalsarix.resturant.food.fragments.checkoutoption.entity.PaymentStatusResponse
import com.jalsarix.resturant.food.fragments.restaurent.entity.PageContentMenuRsp
import com.jalsarix.resturant.food.models.complexmenu.ComplexProduct
import com.jalsarix.resturant.food.models.complexmenu.RootComplexMenu
import com.jalsarix.resturant.food.models.complexproductpost.ComplexProductInput
import com.jalsarix.resturant.food.models.complexproductpost.ComplexProductItem
import com.jalsarix.resturant.food.models.complexproductpost.ComplexProductPost
import com.jalsarix.resturant.food.models.freeitems.FreeItemsResponse
import com.jalsarix.resturant.food.models.inserProductResponse.Basket
import com.jalsarix.resturant.food.models.inserProductResponse.BasketProduct
import com.jalsarix.resturant.food.models.inserProductResponse.CartConfig
import com.jalsarix.resturant.food.models.inserProductResponse.InsertProductResponse
import com.jalsarix.resturant.food.models.pageContentCart.PageContentCart
import com.jalsarix.resturant.food.models.topLeveMenu.Category
import com.jalsarix.resturant.food.models.topLeveMenu.Product
import com.jalsarix.resturant.food.models.topLeveMenu.RootMenu
import com.jalsarix.resturant.food.repository.RestaurantDetailRepo
import com.jalsarix.resturant.food.util.ApiException
import com.jalsarix.resturant.food.util.NoInternetException
import com.jalsarix.resturant.food.util.PreferenceUtilityRem
import com.jalsarix.resturant.food.util.Util
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * View model of the restaurant menu and basket (RestaurantDetailNew), shared by the activity.
 * The basket lives in Util (basket, basketproduct_map) and "CART_CONFIG"; every basket reply
 * replaces them. Offline calls show the NoNetworkDialog with a retry; other failures post a
 * message for a toast.
 */
class RestaurantDetailActivityViewModel(val repo: RestaurantDetailRepo) : ViewModel() {
    /**
     * Must be set before a call can fail offline, because launchCall builds the NoNetworkDialog
     * with it.
     */
    lateinit var context: Context

    /** The shown store; sent as the "ssip" header. */
    var ssip: String = ""

    /**
     * Root menu delivered by fetchStoreMenu.
     */
    val menuRoot = MutableLiveData<RootMenu?>()
    /**
     * The veg filter starts off. getCondition receives its value from the caller.
     */
    val mIsVeg = MutableLiveData(false)
    /**
     * Posted true at the start of a call and false when it ends.
     */
    val mLoading = MutableLiveData<Boolean>()
    /**
     * Mirrors Util.basket. Every post follows a change to the stored basket.
     */
    val basketLiveData = MutableLiveData<Basket?>()
    val cartConfigLiveData = MutableLiveData<CartConfig?>()
    /**
     * Text for a toast: an ApiException message, the server's msg, or "Server Side Error!".
     */
    val messageLiveData = MutableLiveData<String?>()
    /**
     * Cleared to null before each complex menu load, so a stale menu is not shown.
     */
    val complexMenuLiveData = MutableLiveData<RootComplexMenu?>()
    val cuponResLivedata = MutableLiveData<CuponResponse?>()
    /**
     * Posted for both success and failure of a coupon, so the sheet's caller can react either way.
     */
    val cupoAddedLivedata = MutableLiveData<CouponAddedResponse?>()
    val freeItemsLivedata = MutableLiveData<FreeItemsResponse?>()
    val pageContentCartLiveData = MutableLiveData<PageContentCart>()
    val pageContentMenuLiveData = MutableLiveData<PageContentMenuRsp?>()
    val paymentStatusLivedata = MutableLiveData<PaymentStatusResponse>()

    /** Product shown by the complex menu sheet (id, price, name, description). */
    var complexFragBundle = Bundle()

    /** Runs call on IO with the loading flag; offline → retry dialog, failure → message. */
    private fun launchCall(retry: () -> Unit, call: suspend () -> Unit) {
        // Runs on IO, so LiveData is updated through postValue rather than value.
        viewModelScope.launch(Dispatchers.IO) {
            mLoading.postValue(true)
            try {
                call()
            } catch (e: NoInternetException) {
                // Creating the dialog is UI work, so it switches to the main thread. onTryAgain
                // reruns the whole public call through retry.
                withContext(Dispatchers.Main) {
                    object : NoNetworkDialog(context) {
                        override fun onTryAgain() = retry()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                log("exception", e.message.toString())
                // ApiException carries the server's text. Any other exception shows a generic
                // message.
                messageLiveData.postValue(if (e is ApiException) e.message else "Server Side Error!")
            } finally {
                // Runs even on failure, so the loading flag never stays true after launchCall.
                mLoading.postValue(false)
            }
        }
    }

    /**
     * Sets the loading flag around fetchStoreMenu, which takes the store as an argument rather
     * than reading the ssip field.
     */
    fun makeapicall_storemenu(ssip: String) {
        viewModelScope.launch(Dispatchers.IO) {
            mLoading.postValue(true)
            fetchStoreMenu(ssip)
            mLoading.postValue(false)
        }
    }

    fun makeapicall_submenu(adapter: FoodAdapter, category: Category, pos: Int, ssip: String, isdelivery: String) {
        // The adapter and position are passed through so fetchSubMenu can update the tapped
        // category row.
        viewModelScope.launch(Dispatchers.IO) { fetchSubMenu(category, ssip, isdelivery, adapter, pos) }
    }

    /** Veg filter on → only veg ("1"); isDelivery "yes" → sold for delivery, else for collection. */
    fun getCondition(product: Product, isVeg: Boolean, isDelivery: String): Boolean {
        // With the filter off every product passes. With it on, only Veg "1" passes, so a null or
        // "0" product is hidden.
        val veg = !isVeg || product.inventory_product_Veg == "1"
        // Any value other than "yes" is treated as collection, so the collection flag is used.
        val flag = if (isDelivery == "yes") product.inventory_product_Delivery else product.inventory_product_Collection
        // A missing flag counts as "1". For example, with isDelivery "yes" and Delivery null, the
        // product is shown; with Delivery "0", it is hidden.
        return veg && (flag ?: "1") == "1"
    }

    /** Loads the store's basic data: store details, cart config and the server basket. */
    fun makeapicall_basket(): Unit = launchCall({ makeapicall_basket() }) {
        // Uses the current ssip field, so the store chosen on screen is asked for.
        val data = repo.getBasicData(ssip)
        if (data.status == "success") {
            Util.storedetails = data.storedetails
            // A non-empty store id from the server replaces ssip and is saved as "SSIP", which
            // getHeader sends on later calls.
            data.config?.ssip?.takeIf { it.isNotEmpty() }?.let { ssip = it; PreferenceUtilityRem.saveString("SSIP", it) }
            // As on home: the server basket wins when it has products or the local one is empty.
            if (!data.basket?.basketProducts.isNullOrEmpty() || Util.basket?.basketProducts.isNullOrEmpty()) {
                saveCartConfig(data.cartConfig)
                setBasketLocal(data.basket)
            } else basketLiveData.postValue(Util.basket)
        } else messageLiveData.postValue(data.msg)
    }

    private fun saveCartConfig(config: CartConfig?) {
        // A reply without a config leaves the saved config and its LiveData unchanged.
        config ?: return
        // Saved as JSON under "CART_CONFIG" in PreferenceUtilityRem, the same store that keeps
        // "SSIP".
        PreferenceUtilityRem.saveString("CART_CONFIG", Gson().toJson(config))
        cartConfigLiveData.postValue(config)
    }

    /** Stores basket in Util and rebuilds the product → quantity map. */
    fun setBasketLocal(basket: Basket?) {
        // A null basket is stored as null and empties the map.
        Util.basket = basket
        // Cleared first, so products no longer in the basket drop out of the map.
        Util.basketproduct_map.clear()
        basket?.basketProducts?.forEach {
            // Quantities are summed per product. For example, two lines of product 7 with
            // quantities 1 and 2 give map[7] = 3.
            Util.basketproduct_map[it.inventory_product_Id] =
                (Util.basketproduct_map[it.inventory_product_Id] ?: 0) + it.pos_basketproduct_Quantity
        }
        // Posted last, so observers read an already rebuilt map.
        basketLiveData.postValue(basket)
    }

    private fun applyBasketResponse(rsp: InsertProductResponse) {
        // "success" is matched ignoring case. On failure the stored basket is left untouched.
        if (rsp.status.equals("success", true)) {
            saveCartConfig(rsp.cartConfig)
            setBasketLocal(rsp.basket)
        } else messageLiveData.postValue(rsp.msg ?: "Server Side Error!")
    }

    /** A basket change started from a menu row: the row's loading state ends with the call. */
    private fun rowCall(product: Product, adapter: FoodAdapter, pos: Int, retry: () -> Unit, call: suspend () -> InsertProductResponse): Unit =
        launchCall(retry) {
            // Inside launchCall, so errors thrown here still reach its handlers after the finally
            // below runs.
            try {
                applyBasketResponse(call())
            } finally {
                // Cleared whether the call succeeds or throws, so the row never keeps spinning.
                product.add_to_cart_loading = false
                // Adapters must be changed on the main thread, hence the switch.
                withContext(Dispatchers.Main) { adapter.notifyItemChanged(pos) }
            }
        }

    /**
     * The retry lambda calls this same method with the same arguments.
     */
    fun makeapicall_addOnlyProduct(product: Product, adapter: FoodAdapter, pos: Int): Unit =
        rowCall(product, adapter, pos, { makeapicall_addOnlyProduct(product, adapter, pos) }) {
            repo.insertOnlyProduct(product.inventory_product_Id, ssip)
        }

    /**
     * Quantity is always 1. inventoryProductId is passed separately from product, which only
     * drives the row's loading state.
     */
    fun makeapicall_insertComplexProduct(product: Product, adapter: FoodAdapter, inventoryProductId: Int, complex: ArrayList<ComplexProduct>, pos: Int) {
        // The post is built once from the selection at the time of the call, and a retry builds it
        // again from the same list.
        val post = ComplexProductPost(ComplexProductInput(inventoryProductId, 1,
            complex.map { ComplexProductItem(it.inventory_group_Id, it.inventory_product_Id) }))
        rowCall(product, adapter, pos, { makeapicall_insertComplexProduct(product, adapter, inventoryProductId, complex, pos) }) {
            repo.insertComplexProduct(post, ssip)
        }
    }

    /** One unit less of the product: acts on its last basket line. */
    fun makeapicall_removeOnlyProduct(product: Product, adapter: FoodAdapter, pos: Int) {
        // A product can sit on several lines, such as different options of a complex product. The
        // last matching line loses one unit.
        val line = Util.basket?.basketProducts?.lastOrNull { it.inventory_product_Id == product.inventory_product_Id }
        // With no line to act on, there is nothing to send, so the row's spinner is stopped right
        // away.
        if (line == null) {
            product.add_to_cart_loading = false
            adapter.notifyItemChanged(pos)
            return
        }
        // The line is captured now, so a retry removes from the same basket line id.
        rowCall(product, adapter, pos, { makeapicall_removeOnlyProduct(product, adapter, pos) }) {
            repo.removeProduct(line.pos_basketproduct_Id, ssip)
        }
    }

    /**
     * Acts on a basket line directly, with no row state to clear.
     */
    fun makeapicall_plusBasketProduct(line: BasketProduct): Unit =
        launchCall({ makeapicall_plusBasketProduct(line) }) { applyBasketResponse(repo.addProduct(line.pos_basketproduct_Id, ssip)) }

    /**
     * Per removeProduct, the server drops the line when its quantity reaches 0; the reply carries
     * the new basket.
     */
    fun makeapicall_minusBasketProduct(line: BasketProduct): Unit =
        launchCall({ makeapicall_minusBasketProduct(line) }) { applyBasketResponse(repo.removeProduct(line.pos_basketproduct_Id, ssip)) }

    /**
     * id is a pos_basketproduct_Id, and the whole line is deleted whatever its quantity.
     */
    fun removeBasketComponent(id: Int): Unit =
        launchCall({ removeBasketComponent(id) }) { applyBasketResponse(repo.removeBasketComponent(id, ssip)) }

    /** delOrColl "Delivery" / "Collection", act "dispatch". */
    fun makeapicall_changeBasketOption(delOrColl: String, act: String): Unit =
        launchCall({ makeapicall_changeBasketOption(delOrColl, act) }) {
            // The reply's cart config is saved, so a change of delivery type reaches
            // cartConfigLiveData.
            applyBasketResponse(repo.changeBasketOption(delOrColl, act, ssip))
        }

    fun setComplexFragBundle(id: Int, price: String?, name: String?, description: String?) {
        // Replaces the whole bundle, so no key survives from the previous product.
        complexFragBundle = bundleOf("productId" to id, "price" to price, "name" to name, "description" to description)
    }

    /** Called on the main thread; the previous menu is cleared before the new one loads. */
    fun makeapicall_complexmenu(id: Int) {
        // Setting value synchronously requires the main thread.
        complexMenuLiveData.value = null
        // The result is posted from IO. A failure leaves the LiveData at null.
        launchCall({ makeapicall_complexmenu(id) }) { complexMenuLiveData.postValue(repo.getComplexMenu(id, ssip)) }
    }

    /**
     * Posts the coupon list for the store in ssip.
     */
    fun makeapicall_cuponlist(): Unit = launchCall({ makeapicall_cuponlist() }) { cuponResLivedata.postValue(repo.getCupons(ssip)) }

    /** Applies a coupon code; on success the discounted basket replaces the stored one. */
    fun makeapicall_checkcupon(code: String): Unit = launchCall({ makeapicall_checkcupon(code) }) {
        // The code is sent as given; BottomSheetCoupon passes only non-empty codes.
        val rsp = repo.checkCupon(code, ssip)
        // If a successful reply has no basket, the basket is fetched again through basic data in
        // the same coroutine.
        if (rsp.status == "success") setBasketLocal(rsp.basket ?: repo.getBasicData(ssip).basket)
        else messageLiveData.postValue(rsp.msg)
        // Posted after the basket update, so observers find the discounted basket already stored.
        cupoAddedLivedata.postValue(rsp)
    }

    /**
     * Posts the free items the server offers for the current basket.
     */
    fun makeapicall_freeitems(): Unit = launchCall({ makeapicall_freeitems() }) { freeItemsLivedata.postValue(repo.freeItems(ssip)) }

    /** Cart page content, also cached in Util for the checkout steps. */
    fun makeapicall_pagecontent_cart(): Unit = launchCall({ makeapicall_pagecontent_cart() }) {
        val data = repo.getPageContentCart(ssip)
        // Cached before posting, so the checkout steps can read it without another call.
        Util.pageContentCart = data
        pageContentCartLiveData.postValue(data)
    }

    fun makeapicall_pagecontent_menu(): Unit = launchCall({ makeapicall_pagecontent_menu() }) {
        // Posts the Menu page content for the store in ssip.
        pageContentMenuLiveData.postValue(repo.getPageContentMenu(ssip))
    }

    /**
     * Builds its own body and does not use launchCall. The three ids are sent as strings under
     * inputData.
     */
    fun paymentStatus(id1: String, id2: String, id3: String) {
        val body = JsonObject().apply {
            add("inputData", JsonObject().apply {
                addProperty("id1", id1); addProperty("id2", id2); addProperty("id3", id3)
            })
        }
        // Handles failures itself, unlike launchCall: a separate no-network dialog instead of the
        // shared retry.
        viewModelScope.launch(Dispatchers.IO) {
            mLoading.postValue(true)
            try {
                paymentStatusLivedata.postValue(repo.paymentStatus(body))
            } catch (e: NoInternetException) {
                // The dialog for this call comes from paymentStatusNoNetwork, with the same three
                // ids for retry.
                withContext(Dispatchers.Main) { paymentStatusNoNetwork(id1, id2, id3).show() }
            } catch (e: Exception) {
                log("exception", e.message.toString())
                // Every non-network failure shows the generic message, even an ApiException with
                // server text.
                messageLiveData.postValue("Server Side Error!")
            } finally {
                // Clears the loading flag on every outcome.
                mLoading.postValue(false)
            }
        }
    }
}
