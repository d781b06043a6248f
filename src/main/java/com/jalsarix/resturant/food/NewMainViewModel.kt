/*
 * Holds the main screen's state as LiveData and runs its network calls on the IO dispatcher in
 * viewModelScope. Most calls go through launchCall, which pairs each request with a retry and a
 * failure action. The retry is the same public method called again, and the failure action posts
 * null to that call's LiveData. Successful store and basket replies are also written into shared
 * state, meaning Util fields and PreferenceUtilityRem keys, that other screens read. setContext
 * must be called before an offline retry dialog can be shown.
 */
package com.jalsarix.resturant.food

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.jalsarix.resturant.food.adapters.FoodAdapter
import com.jalsarix.resturant.food.dialog.NoNetworkDialog
import com.jalsarix.resturant.food.extensions.log
import com.jalsarix.resturant.food.fragments.checkoutoption.entity.PaymentStatusResponse
import com.jalsarix.resturant.food.models.basicdata.RootBasicData
import com.jalsarix.resturant.food.models.inserProductResponse.InsertProductResponse
import com.jalsarix.resturant.food.models.topLeveMenu.Category
import com.jalsarix.resturant.food.models.topLeveMenu.Product
import com.jalsarix.resturant.food.restrurentDetails.entity.PageContentAboutRsp
import com.jalsarix.resturant.food.util.NoInternetException
import com.jalsarix.resturant.food.util.PreferenceUtilityRem
import com.jalsarix.resturant.food.util.StoreFromDeepLinkingResp
import com.jalsarix.resturant.food.util.Util
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Activity-wide view model of NewMainActivity (and LauncherActivity): store basic data, deep
 * links, install source, About page, sub-menus, payment status, dispatch time and basket
 * component removal. Failures post null where a screen shows "Server Side Error!"; offline calls
 * offer the NoNetworkDialog retry once a context is set.
 */
class NewMainViewModel(val repo: MainRepository) : ViewModel() {
    lateinit var context: Context

    /**
     * The lateinit property already gives setContext(Context) on the JVM, so this function needs a
     * different JVM name.
     */
    @JvmName("setContextFn")
    fun setContext(context: Context) {
        this.context = context
    }

    /**
     * Holds null after a failed request. A reply whose status is not "success" is still posted as
     * it came.
     */
    val basicdata = MutableLiveData<RootBasicData?>()

    private val storeFromDeepLinkingResp = MutableLiveData<StoreFromDeepLinkingResp?>()
    /**
     * Exposed read-only; only this view model posts to it.
     */
    fun getStoreFromDeepLinkingRespLivedata(): LiveData<StoreFromDeepLinkingResp?> = storeFromDeepLinkingResp

    val pageContentAboutLiveData = MutableLiveData<PageContentAboutRsp?>()
    val mIsVeg = MutableLiveData(false)
    /**
     * paymentStatus sets this to true as soon as it is called, before its request starts.
     */
    val mLoading = MutableLiveData<Boolean>()
    val paymentStatusLivedata = MutableLiveData<PaymentStatusResponse>()
    /** Reply of the dispatch-time and remove-component calls (basket and cart config). */
    val basketChangeLivedata = MutableLiveData<InsertProductResponse?>()

    /** Runs call on IO; offline → retry dialog (or onFail when no context yet), error → onFail. */
    private fun launchCall(retry: () -> Unit, onFail: () -> Unit, call: suspend () -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                call()
            } catch (e: NoInternetException) {
                // Offline with no context, the call fails like any other error and runs onFail.
                // With a context, the dialog is shown on the main thread and its Try again runs
                // retry. onFail always runs on the IO thread, so every failure action uses
                // postValue.
                if (!::context.isInitialized) onFail()
                else withContext(Dispatchers.Main) {
                    object : NoNetworkDialog(context) {
                        override fun onTryAgain() = retry()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                log("exception", e.message.toString())
                onFail()
            }
        }
    }

    fun makeapicall_basicdata(ssip: String): Unit =
        launchCall({ makeapicall_basicdata(ssip) }, { basicdata.postValue(null) }) {
            val data = repo.getBasicData(ssip)
            // Only an exact "success" status updates the shared state, whereas applyBasketChange
            // ignores case.
            if (data.status == "success") {
                // Stored before the post below, so observers, and FoodAdapter's currency prefix,
                // see the new store details.
                Util.storedetails = data.storedetails
                // Each optional section is saved only when present; an absent section leaves the
                // earlier saved value in place. CART_CONFIG is stored as Gson JSON text.
                data.config?.ssip?.let { PreferenceUtilityRem.saveString("SSIP", it) }
                data.cartConfig?.let { PreferenceUtilityRem.saveString("CART_CONFIG", Gson().toJson(it)) }
                data.settings?.let { PreferenceUtilityRem.saveObject("SETTINGS", it) }
                data.storedetails.store_Logo?.let { PreferenceUtilityRem.saveString("LOGO", it) }
                PreferenceUtilityRem.saveString("STORE_NAME", data.storedetails.store_Name)
                PreferenceUtilityRem.saveString("TABLE_BOOK", data.storedetails.store_Modules.web_table_booking.toString())
                // A basket already held in Util is kept; the server's basket fills it only when
                // none exists.
                if (Util.basket == null) Util.basket = data.basket
            }
            // Posted whatever the status, so the screen can tell a non-success reply from a
            // failure, which is null.
            basicdata.postValue(data)
        }

    fun findStoreSsipFromDeeplinkingId(storeId: String): Unit =
        launchCall({ findStoreSsipFromDeeplinkingId(storeId) }, { storeFromDeepLinkingResp.postValue(null) }) {
            storeFromDeepLinkingResp.postValue(repo.findStoreSsipFromDeeplinkingId(storeId))
        }

    fun fireBaseAppInstallFrom(url: String, from: String, androidId: String): Unit =
        launchCall({ fireBaseAppInstallFrom(url, from, androidId) }, {}) {
            repo.appInstallFrom(url, from, androidId)
        }

    /** Registers the FCM token and device (PageContentFireBaseRequest). */
    fun pageContentFireBase(token: String, serial: String, platform: String, uuid: String, manufacturer: String) {
        // Launched on viewModelScope's default main dispatcher, unlike the other calls, which use
        // IO.
        viewModelScope.launch { pageContentFireBaseRequest(token, serial, platform, uuid, manufacturer) }
    }

    fun makeapicallPagecontentAbout(ssip: String): Unit =
        launchCall({ makeapicallPagecontentAbout(ssip) }, { pageContentAboutLiveData.postValue(null) }) {
            pageContentAboutLiveData.postValue(repo.pageContentAbout(ssip))
        }

    /** Sets the pre-order dispatch time of the basket ("0000-00-00 00:00:00" = as soon as possible). */
    fun makeapicall_dispatchtime(time: String) {
        val body = JsonObject().apply {
            add("inputData", JsonObject().apply { addProperty("pos_basket_Dispatch_Time", time) })
        }
        // The body is built once per call, and a retry calls this method again, which rebuilds it.
        launchCall({ makeapicall_dispatchtime(time) }, { basketChangeLivedata.postValue(null) }) {
            applyBasketChange(repo.dispatchtime(body))
        }
    }

    fun removeBasketComponent(id: Int) {
        val body = JsonObject().apply {
            add("inputData", JsonObject().apply { addProperty("pos_basketproduct_Id", id) })
        }
        // Offline, this uses RemoveBasketComponentNoNetworkDialog, which receives this view model
        // and the basket product id. Without a context it posts null, like any other failure.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                applyBasketChange(repo.removeBasketComponent(body))
            } catch (e: NoInternetException) {
                if (::context.isInitialized)
                    withContext(Dispatchers.Main) { RemoveBasketComponentNoNetworkDialog(this@NewMainViewModel, id, context) }
                else basketChangeLivedata.postValue(null)
            } catch (e: Exception) {
                log("exception", e.message.toString())
                basketChangeLivedata.postValue(null)
            }
        }
    }

    /** Keeps the shared basket and cart config in step with a basket reply. */
    private fun applyBasketChange(rsp: InsertProductResponse) {
        // Matches "success" ignoring case, so a "Success" reply also updates the basket and the
        // cart config.
        if (rsp.status.equals("success", true)) {
            // A reply without a basket leaves Util.basket unchanged.
            rsp.basket?.let { Util.basket = it }
            rsp.cartConfig?.let { PreferenceUtilityRem.saveString("CART_CONFIG", Gson().toJson(it)) }
        }
        // Posted in every case so the observer can read the reply's status.
        basketChangeLivedata.postValue(rsp)
    }

    /** Whether product passes the veg filter and is sold for the chosen order type ("yes" = delivery). */
    fun getCondition(product: Product, isVeg: Boolean, isDelivery: String): Boolean {
        // For example, isVeg true with inventory_product_Veg "0" gives false whatever the order
        // type; with isVeg false, every product passes this test.
        val veg = !isVeg || product.inventory_product_Veg == "1"
        val flag = if (isDelivery == "yes") product.inventory_product_Delivery else product.inventory_product_Collection
        // A missing flag counts as "1", so the product shows. A flag whose text is anything else
        // hides the product for that order type.
        return veg && (flag?.toString() ?: "1") == "1"
    }

    fun makeapicall_submenu(category: Category, ssip: String, isDelivery: String, adapter: FoodAdapter, position: Int) {
        viewModelScope.launch(Dispatchers.IO) { makeApiCallSubmenu(category, ssip, isDelivery, adapter, position) }
    }

    fun paymentStatus(id1: String, id2: String, id3: String) {
        // Posted before the request launches, so observers see loading before any result.
        mLoading.postValue(true)
        viewModelScope.launch(Dispatchers.IO) { paymentStatusRequest(id1, id2, id3) }
    }
}
