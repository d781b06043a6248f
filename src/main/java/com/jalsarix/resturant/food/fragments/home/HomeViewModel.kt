/*
 * Home-screen view model that turns UI requests into coroutines in viewModelScope and exposes
 * results through MutableLiveData fields. Most methods hand off to top-level fetch or save
 * helpers, passing the view model itself along with their inputs, usually on Dispatchers.IO.
 * getAddressFromLatLng instead calls the repository directly and posts the result to
 * latLngResponse. Login state and stored user details are read from PreferenceUtility once, when
 * the view model is constructed. context must be assigned before any network failure in the
 * address lookup, because the retry dialog is built from it.
 */
package com.jalsarix.resturant.food.fragments.home

import android.annotation.SuppressLint
import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.jalsarix.resturant.food.R
import com.jalsarix.resturant.food.extensions.log
import com.jalsarix.resturant.food.fragments.auth.login.entity.Customer
import com.jalsarix.resturant.food.fragments.auth.login.entity.LoginResponce
import com.jalsarix.resturant.food.fragments.home.entity.HomeItem
import com.jalsarix.resturant.food.fragments.home.entity.RecentCoupon
import com.jalsarix.resturant.food.fragments.profile.manageAddress.addEditAddress.LatLngInputData
import com.jalsarix.resturant.food.fragments.profile.manageAddress.addEditAddress.LatLngResponse
import com.jalsarix.resturant.food.fragments.profile.manageBookmarks.BookMarkInputData
import com.jalsarix.resturant.food.fragments.profile.manageBookmarks.BookmarkInput
import com.jalsarix.resturant.food.liveOrders.LiveOrdersResponse
import com.jalsarix.resturant.food.models.basicdine.BasicDineData
import com.jalsarix.resturant.food.util.NoInternetException
import com.jalsarix.resturant.food.util.PreferenceUtility
import com.jalsarix.resturant.food.dialog.NoNetworkDialog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The lint suppression covers the Context field below, which the view model keeps only to build
 * retry dialogs.
 */
@SuppressLint("StaticFieldLeak")
class HomeViewModel(internal val repository: HomeRepository) : ViewModel() {
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, which would
     * happen in the NoInternetException branch of getAddressFromLatLng.
     */
    lateinit var context: Context
    val homeLivedata = MutableLiveData<R>()
    val latLngResponse = MutableLiveData<LatLngResponse>()
    val basicdinedata = MutableLiveData<BasicDineData>()
    var mLoginResponce = MutableLiveData<LoginResponce>()


    /**
     * The helper takes latitude and longitude before postcode, the reverse of this method's
     * parameter order, so arguments must be passed in the helper's order.
     */
    fun getHomePageContentData(postcode:String = "",search_lat:String ="",search_Lon:String = "" ) {
        viewModelScope.launch {
            fetchHomePageContent(search_lat, search_Lon, postcode, this@HomeViewModel)
        }
    }

    fun getAddressFromLatLng(latLngInput: LatLngInputData) {
        viewModelScope.launch {
            try {
                val response = repository.getAddressFromLatLng(latLngInput)
                // postValue is used so the result can be delivered without first switching to the
                // main thread.
                latLngResponse.postValue(response)
            } catch (exception: NoInternetException) {
                // The dialog is created on the main thread, and its retry runs this method again
                // with the same input, which launches a fresh coroutine.
                withContext(Dispatchers.Main) {
                    object : NoNetworkDialog(context) {
                        override fun onTryAgain() {
                            getAddressFromLatLng(latLngInput)
                        }
                    }
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
                log("exception", exception.message.toString())
            }
        }
    }

    fun loadBasicDineData(){
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                fetchBasicDineData(this@HomeViewModel)
            }
        }
    }

    /**
     * Property initializers and init blocks run in declaration order, so this flag is already read
     * when the init block below checks it.
     */
    private var isLogin: Boolean = PreferenceUtility.getBoolean("is_loggedin")

    private var userDetails: Customer? = null

    init {
        if(isLogin){
            // Requires a stored user_info object whenever is_loggedin is true, because the cast to
            // non-null Customer throws if nothing comes back.
            userDetails =
                PreferenceUtility.getObject("user_info", Customer::class.java) as Customer
        }
    }

    val homeItemlist = MutableLiveData<ArrayList<HomeItem>>()
    val mLoadingStatus = MutableLiveData<Boolean>()
    fun updateBookmark(productId: String, ssip: String, userId: String) {
        val input = BookmarkInput(BookMarkInputData(productId))
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                saveBookmark(this@HomeViewModel, input, productId, ssip, userId)
            }
        }
    }

    val mUpdateNotificationResponce = MutableLiveData<LoginResponce>()

    val liveOrdersLivedata = MutableLiveData<LiveOrdersResponse>()
    fun getLiveOrdersData() {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                fetchLiveOrders(this@HomeViewModel)
            }
        }
    }
    fun updateAppSettings(key: String, value: Boolean) {

        // The JSON is assembled by interpolation, with value written as a bare boolean: key "push"
        // and value true give {"inputData":{"key":"push","value":true}}.
        val inputData = "{\"inputData\":{\"key\":\"$key\",\"value\":${value}}}"


        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                saveAppSettings(this@HomeViewModel, inputData, key, value)
            }
        }
    }

    val mRecentCoupons = MutableLiveData<RecentCoupon>()
    fun getRecentCoupon() {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                fetchRecentCoupon(this@HomeViewModel)
            }
        }
    }

    // Shown when loading the basic dine data fails for lack of network; retries the load.
    class BasicdineNoNetworkDialog(private val viewModel: HomeViewModel, context: Context) :
        NoNetworkDialog(context) {
        /**
         * Retrying calls loadBasicDineData, which launches a new coroutine and runs the fetch
         * again on Dispatchers.IO.
         */
        override fun onTryAgain() {
                viewModel.loadBasicDineData()
        }

    }

}
