/*
 * Wraps the wallet endpoints of MyApi in suspend functions. Each call runs inside apiRequest from
 * SafeApiRequest and sends a header that getHeader builds from the request body's JSON text.
 */
package com.jalsarix.resturant.food.fragments.wallet

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.jalsarix.resturant.food.fragments.checkoutoption.entity.CardPaymentResponce
import com.jalsarix.resturant.food.fragments.wallet.entity.CardsForAddFund
import com.jalsarix.resturant.food.fragments.wallet.entity.LoyaltyPoints
import com.jalsarix.resturant.food.fragments.wallet.entity.StoreLoyaltyPoints
import com.jalsarix.resturant.food.fragments.wallet.entity.WalletTransaction
import com.jalsarix.resturant.food.network.MyApi
import com.jalsarix.resturant.food.network.SafeApiRequest

class WalletRepository(
    private val api: MyApi
) : SafeApiRequest() {

    /**
     * Shared by every method that takes a body, to turn that body into the string passed to
     * getHeader.
     */
    val gson = Gson()

    suspend fun getLoyaltyPoints(requestBody: JsonObject): LoyaltyPoints {
        return apiRequest {
            // The header is computed from a serialized copy of the same body that is sent, so
            // both must come from one requestBody.
            api.getLoyaltyPoints(getHeader(gson.toJson(requestBody)), requestBody)
        }
    }

    suspend fun getStoreLoyaltyPoints(requestBody: JsonObject): StoreLoyaltyPoints {
        return apiRequest {
            api.getStoreLoyaltyPoints(getHeader(gson.toJson(requestBody)), requestBody)
        }
    }

    suspend fun getWalletTransaction(requestBody: JsonObject): WalletTransaction {
        return apiRequest {
            api.getWalletTransaction(getHeader(gson.toJson(requestBody)), requestBody)
        }
    }

    suspend fun getCardsForAddMoney(): CardsForAddFund {
        return apiRequest {
            // This endpoint takes no request body, so the header is built from an empty string
            // instead of serialized JSON.
            api.getCardsForAddMoney(getHeader(""))
        }
    }

    suspend fun addFundFromCard(requestBody: JsonObject): CardPaymentResponce {
        return apiRequest {
            api.addFundFromCard(getHeader(gson.toJson(requestBody)), requestBody)
        }
    }
}
