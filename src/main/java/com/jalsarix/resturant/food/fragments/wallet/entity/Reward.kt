package com.jalsarix.resturant.food.fragments.wallet.entity

/**
 * A scratch reward of the older wallet; `isScratched` is 1 once it has been scratched.
 */
data class Reward(var reward: String = "", var isScratched: Int = 0)
