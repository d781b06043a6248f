/*
 * Navigation directions from the add-fund screen: a single argument-free action leading to the
 * wallet OTP destination.
 */
package com.jalsarix.resturant.food.fragments.wallet

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.jalsarix.resturant.food.R

class AddFundFragmentDirections private constructor() {
    companion object {
        fun moveToWalletOtp(): NavDirections = ActionOnlyNavDirections(R.id.moveToWalletOtp)
    }
}
