/*
 * Each call is wrapped in SafeApiRequest.apiRequest and carries headers from getHeader. The card
 * calls pass getHeader an empty string because they send no body. The cash order serializes its
 * body for getHeader and also sends it, so header and body match.
 */
package com.jalsarix.resturant.food.fragments.profile.manageBankCards

import com.google.gson.Gson
import com.jalsarix.resturant.food.fragments.checkoutoption.SavedCardsRsp
import com.jalsarix.resturant.food.fragments.checkoutoption.entity.FinishOrderResponse
import com.jalsarix.resturant.food.fragments.checkoutoption.inputData
import com.jalsarix.resturant.food.fragments.profile.manageBankCards.entity.FinishCardOrderRsp
import com.jalsarix.resturant.food.network.MyApi
import com.jalsarix.resturant.food.network.SafeApiRequest

/**
 * The customer's saved cards, and placing the basket's order paid with one of them or in cash.
 * The card calls have no body: the chosen card travels in the "card_id" header.
 */
class CardRepository(private val api: MyApi) : SafeApiRequest() {
    private val gson = Gson()

    suspend fun getSavedCardList(): SavedCardsRsp = apiRequest { api.getSavedCardList(getHeader("")) }

    suspend fun initCardPayment(cardId: Int): FinishCardOrderRsp = apiRequest {
        // The card id is added to the header map as decimal text, for example 42 becomes "42".
        api.initCardPayment(getHeader("").apply { put("card_id", cardId.toString()) })
    }

    suspend fun finishCardOrder(): FinishCardOrderRsp = apiRequest { api.finishCardOrder(getHeader("")) }

    suspend fun finishOrder(): FinishOrderResponse {
        // Builds {"payment_Type":"cash"} through inputData. The same object is both serialized for
        // the header and sent as the body.
        val body = inputData("payment_Type" to "cash")
        return apiRequest { api.finishOrder(getHeader(gson.toJson(body)), body) }
    }
}
