/*
 * Wraps the allergen ids in an inputData object, the body shape the allergy call sends.
 */
package com.jalsarix.resturant.food.fragments.checkoutoption.entity

/** Body of api/cart/submit/allergy: {"inputData":{"allergy_Ids":[...]}}. */
data class AllergySubmitRequest(
    var inputData: AllergyInput = AllergyInput()
)

data class AllergyInput(
    var allergy_Ids: List<Int> = emptyList()
)
