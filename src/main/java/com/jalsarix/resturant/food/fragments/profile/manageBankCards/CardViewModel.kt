/*
 * Each public method goes through callApi, which gets the context, the loading LiveData, the
 * target LiveData, a retry lambda that reruns the same method, and the suspend work. Because
 * callApi uses the context, setContext must come first.
 */
package com.jalsarix.resturant.food.fragments.profile.manageBankCards

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.jalsarix.resturant.food.fragments.checkoutoption.SavedCardsRsp
import com.jalsarix.resturant.food.fragments.checkoutoption.callApi
import com.jalsarix.resturant.food.fragments.checkoutoption.entity.FinishOrderResponse
import com.jalsarix.resturant.food.fragments.profile.manageBankCards.entity.FinishCardOrderRsp

/**
 * Saved cards of the customer and placing the order: with a card the payment is started for it
 * and, when the server accepts it, the card order is finished; cash finishes the order at once.
 */
class CardViewModel(private val repository: CardRepository) : ViewModel() {
    /**
     * lateinit: calling any method before setContext throws UninitializedPropertyAccessException.
     */
    private lateinit var mContext: Context

    val mLoading = MutableLiveData<Boolean>()
    val savedCardsLivedata = MutableLiveData<SavedCardsRsp?>()
    /** The refused start of the payment, or the answer of finishing the order. */
    val finishCardOrderLivedata = MutableLiveData<FinishCardOrderRsp?>()
    val finishOrderLivedata = MutableLiveData<FinishOrderResponse?>()

    fun setContext(context: Context) {
        mContext = context
    }

    fun getSavedCardList() {
        callApi(mContext, mLoading, savedCardsLivedata, { getSavedCardList() }) {
            repository.getSavedCardList()
        }
    }

    fun payWithCard(cardId: Int) {
        callApi(mContext, mLoading, finishCardOrderLivedata, { payWithCard(cardId) }) {
            val started = repository.initCardPayment(cardId)
            // The two calls run in sequence in one request; if the start's status is not exactly
            // "success", its reply is posted and finishCardOrder is never called.
            if (started.status == "success") repository.finishCardOrder() else started
        }
    }

    fun payCash() {
        // The retry lambda calls payCash again, so a retried cash order reruns finishOrder from
        // the start.
        callApi(mContext, mLoading, finishOrderLivedata, { payCash() }) { repository.finishOrder() }
    }
}
