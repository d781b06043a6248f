/*
 * Each method sends one request body to MyApi through apiRequest, with a header that getHeader
 * computes from that body's JSON text.
 */
package com.jalsarix.resturant.food.fragments.checkoutoption

import com.google.gson.Gson
import com.jalsarix.resturant.food.fragments.checkoutoption.entity.AllergyAddedResponse
import com.jalsarix.resturant.food.fragments.checkoutoption.entity.AllergyListResPonse
import com.jalsarix.resturant.food.fragments.checkoutoption.entity.AllergySubmitRequest
import com.jalsarix.resturant.food.fragments.checkoutoption.entity.NoteAddedResponse
import com.jalsarix.resturant.food.fragments.checkoutoption.entity.NoteRequest
import com.jalsarix.resturant.food.network.MyApi
import com.jalsarix.resturant.food.network.SafeApiRequest

/**
 * The basket's customer note and allergies, and the store's allergy list.
 */
class InstructionRepository(private val api: MyApi) : SafeApiRequest() {
    /**
     * This must serialize the same object that is passed as the body, since the header is computed
     * from its JSON.
     */
    private val gson = Gson()

    suspend fun submitNote(request: NoteRequest): NoteAddedResponse =
        apiRequest { api.submitNote(getHeader(gson.toJson(request)), request) }

    suspend fun getAllergyList(): AllergyListResPonse {
        // The allergy list needs no fields: the body is {"inputData":{}}.
        val body = inputData()
        return apiRequest { api.getAllergyList(getHeader(gson.toJson(body)), body) }
    }

    suspend fun submitAllergy(request: AllergySubmitRequest): AllergyAddedResponse =
        apiRequest { api.submitAllergy(getHeader(gson.toJson(request)), request) }
}
