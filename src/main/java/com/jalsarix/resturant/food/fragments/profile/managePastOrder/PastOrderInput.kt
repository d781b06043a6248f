package com.jalsarix.resturant.food.fragments.profile.managePastOrder

/** Body of api/profile/pastorders: {"inputData":{"page":n}}. */
data class PastOrderInput(val inputData: PastOrderPage = PastOrderPage())

/** Page of the past orders list, from 1. */
data class PastOrderPage(val page: Int = 1)
