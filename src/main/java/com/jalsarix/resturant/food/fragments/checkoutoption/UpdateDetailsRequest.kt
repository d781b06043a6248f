/*
 * Request wrapper that carries one InputData value named inputData.
 */
package com.jalsarix.resturant.food.fragments.checkoutoption

data class UpdateDetailsRequest(
    val inputData: InputData
)
