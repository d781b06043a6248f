/*
 * Supplies the wallet screen's navigation actions; each factory wraps one action id in an
 * argument-free NavDirections that the fragment passes to navigateTo.
 */
package com.jalsarix.resturant.food.fragments.wallet

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.jalsarix.resturant.food.R

class WalletFragmentDirections private constructor() {
    companion object {
        fun moveToTransactionHistory(): NavDirections = ActionOnlyNavDirections(R.id.moveToTransactionHistory)

        fun moveToPeopleTransactionDetails(): NavDirections = ActionOnlyNavDirections(R.id.moveToPeopleTransactionDetails)

        fun moveToAddFund(): NavDirections = ActionOnlyNavDirections(R.id.moveToAddFund)

    }
}
