/*
 * Supplies the one argument-free navigation action from the OTP screen to the success destination,
 * built from its action id alone.
 */
package com.jalsarix.resturant.food.fragments.wallet

import androidx.annotation.CheckResult
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.jalsarix.resturant.food.R

class WalletOtpFragmentDirections private constructor() {
  public companion object {
    @CheckResult
    public fun moveToSuccess(): NavDirections = ActionOnlyNavDirections(R.id.moveToSuccess)
  }
}
