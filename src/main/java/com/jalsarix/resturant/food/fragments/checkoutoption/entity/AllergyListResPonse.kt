package com.jalsarix.resturant.food.fragments.checkoutoption.entity

/** Reply of api/store/allergylist: the store's allergens. */
data class AllergyListResPonse(
    var status: String = "",
    var msg: String = "",
    var allergyList: List<Allergy>? = null
)

/** One allergen; [allergy_Selected] is true when the basket already lists it. */
data class Allergy(
    var allergy_Id: Int = 0,
    var allergy_Name: String? = null,
    var allergy_Selected: Boolean = false
)
