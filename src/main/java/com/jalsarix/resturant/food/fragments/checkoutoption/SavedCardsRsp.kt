/*
 * Response shape listing a customer's saved cards with a status string.
 */
package com.jalsarix.resturant.food.fragments.checkoutoption

import com.jalsarix.resturant.food.fragments.profile.entity.CommonCustomerCard

data class SavedCardsRsp(
    val status: String,
    val common_customer_card: List<CommonCustomerCard>
)
