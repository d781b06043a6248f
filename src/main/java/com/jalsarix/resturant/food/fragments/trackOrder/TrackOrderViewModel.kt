/*
 * Turns TrackOrderRepository's suspend calls into LiveData through callApi. callApi gets the
 * context, the shared loading flag, the target LiveData and a retry action. setContext must run
 * before either fetch, because mContext is lateinit and reading it unset throws. For order status,
 * callApi also hands back the offline dialog it opens, and that dialog is kept in offlineDialog
 * for the guard.
 */
package com.jalsarix.resturant.food.fragments.trackOrder

import android.app.Dialog
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.jalsarix.resturant.food.fragments.checkoutoption.callApi
import com.jalsarix.resturant.food.fragments.checkoutoption.entity.orderstatus.OrderStatusResponse
import com.jalsarix.resturant.food.fragments.home.entity.RecentCoupon
import com.jalsarix.resturant.food.network.MyApi

/**
 * Order status for TrackOrderActivity, which asks again every 10 s. While the NoNetworkDialog of
 * a failed poll is open, polls are skipped, so only one dialog shows.
 */
class TrackOrderViewModel(api: MyApi) : ViewModel() {
    private val repository = TrackOrderRepository(api)
    private lateinit var mContext: Context
    private var offlineDialog: Dialog? = null

    val mLoading = MutableLiveData<Boolean>()
    val orderStatusLivedata = MutableLiveData<OrderStatusResponse?>()
    val recentCouponLivedata = MutableLiveData<RecentCoupon?>()

    fun setContext(context: Context) {
        mContext = context
    }

    fun getOrderStatus(posBasketKey: String) {
        // A dismissed dialog reports isShowing false, so polling resumes after the dialog closes
        // even if its retry never ran.
        if (offlineDialog?.isShowing == true) return
        val retry = {
            offlineDialog = null
            getOrderStatus(posBasketKey)
        }
        callApi(mContext, mLoading, orderStatusLivedata, retry, { offlineDialog = it }) {
            repository.getOrderStatus(posBasketKey)
        }
    }

    fun getRecentCoupon() {
        // No dialog callback is passed, so coupon fetches are never skipped by the offline guard.
        callApi(mContext, mLoading, recentCouponLivedata, { getRecentCoupon() }) {
            repository.getRecentCoupon()
        }
    }
}
