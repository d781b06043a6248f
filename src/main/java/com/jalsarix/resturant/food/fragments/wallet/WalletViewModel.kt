/*
 * Fetches wallet data from WalletRepository and publishes each reply in its own LiveData, with one
 * loading flag shared by all of them. Each public method builds its body with inputData. It then
 * hands fetch a suspend call and a retry lambda that calls the same method again with the same
 * arguments. Set context before a missing connection can occur. If it is unset, such a failure
 * only turns loading off.
 */
package com.jalsarix.resturant.food.fragments.wallet

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonObject
import com.jalsarix.resturant.food.dialog.NoNetworkDialog
import com.jalsarix.resturant.food.extensions.log
import com.jalsarix.resturant.food.fragments.wallet.entity.CardsForAddFund
import com.jalsarix.resturant.food.fragments.wallet.entity.LoyaltyPoints
import com.jalsarix.resturant.food.fragments.wallet.entity.StoreLoyaltyPoints
import com.jalsarix.resturant.food.fragments.wallet.entity.WalletTransaction
import com.jalsarix.resturant.food.util.NoInternetException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Loads the wallet statement, the loyalty points and the cards that can add money.
 * Paged calls send `{"inputData":{"start": offset, "length": batch size}}`.
 */
class WalletViewModel(private val repository: WalletRepository) : ViewModel() {

    /** Used for the no-network retry dialog. */
    lateinit var context: Context

    val mloadingStatus = MutableLiveData<Boolean>()
    val mWalletTransaction = MutableLiveData<WalletTransaction>()
    val mLoyaltyPoints = MutableLiveData<LoyaltyPoints>()
    val mStoreLoyaltyPoints = MutableLiveData<StoreLoyaltyPoints>()
    val mCardResponce = MutableLiveData<CardsForAddFund>()

    /**
     * The arguments go out under fixed keys: currentPage as "start" and totalPage as "length". For
     * example, (20, 10) sends {"inputData":{"start":20,"length":10}}.
     */
    fun getWalletTransaction(currentPage: Int, totalPage: Int) {
        fetch(mWalletTransaction, { getWalletTransaction(currentPage, totalPage) }) {
            repository.getWalletTransaction(inputData("start" to currentPage, "length" to totalPage))
        }
    }

    fun getLoyaltyPoints(currentPage: Int, totalPage: Int) {
        fetch(mLoyaltyPoints, { getLoyaltyPoints(currentPage, totalPage) }) {
            repository.getLoyaltyPoints(inputData("start" to currentPage, "length" to totalPage))
        }
    }

    /**
     * product_Id is put first, followed by the same start/length pair as the other paged calls.
     */
    fun getStoreLoyaltyPoints(productId: Int, currentPage: Int, totalPage: Int) {
        fetch(mStoreLoyaltyPoints, { getStoreLoyaltyPoints(productId, currentPage, totalPage) }) {
            repository.getStoreLoyaltyPoints(
                inputData("product_Id" to productId, "start" to currentPage, "length" to totalPage)
            )
        }
    }

    fun getCardsForAddMoney() {
        fetch(mCardResponce, { getCardsForAddMoney() }) { repository.getCardsForAddMoney() }
    }

    /**
     * Only Numbers are accepted, so every field becomes a JSON number, never a string. Fields keep
     * the order in which they are passed.
     */
    private fun inputData(vararg fields: Pair<String, Number>) = JsonObject().apply {
        add("inputData", JsonObject().also { o -> fields.forEach { o.addProperty(it.first, it.second) } })
    }

    /**
     * Runs [call] off the main thread and posts its result to [target]; without a connection it
     * offers [retry] in a NoNetworkDialog, other failures are logged and post nothing.
     */
    private fun <T> fetch(target: MutableLiveData<T>, retry: () -> Unit, call: suspend () -> T) {
        // The whole coroutine runs on IO, so results and the loading flag go out with postValue,
        // not setValue.
        viewModelScope.launch(Dispatchers.IO) {
            // Concurrent fetches share this flag, so the first to finish posts false while another
            // may still be running.
            mloadingStatus.postValue(true)
            try {
                // On success only the given target changes; the other LiveData keep their values.
                target.postValue(call())
            } catch (e: NoInternetException) {
                // The isInitialized check avoids UninitializedPropertyAccessException when context
                // was never set. The dialog is created on Main because views must be built on the
                // main thread.
                if (::context.isInitialized) withContext(Dispatchers.Main) {
                    object : NoNetworkDialog(context) {
                        override fun onTryAgain() {
                            // Retrying starts a brand-new coroutine through the public method;
                            // this one has already finished.
                            retry()
                        }
                    }
                }
            } catch (e: Exception) {
                // Any other failure posts nothing to target, so observers keep the previous value.
                // The loading flag is still cleared below.
                log("WalletViewModel", e.message.toString())
            }
            mloadingStatus.postValue(false)
        }
    }
}
