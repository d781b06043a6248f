/*
 * Builds the navigation actions that leave the wallet screen. One action goes to the add-money
 * destination and needs no arguments. The other goes to the store loyalty points destination and
 * packs one CommonCustomerPoint into a Bundle under the key storePoint.
 */
package com.jalsarix.resturant.food.fragments.wallet

import android.os.Bundle
import android.os.Parcelable
import androidx.annotation.CheckResult
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.jalsarix.resturant.food.R
import com.jalsarix.resturant.food.fragments.wallet.entity.CommonCustomerPoint
import java.io.Serializable

class WalletNewFragmentDirections private constructor() {
  private data class MoveToStoreLoyaltyPoints(
    public val storePoint: CommonCustomerPoint
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.moveToStoreLoyaltyPoints

      @Suppress("CAST_NEVER_SUCCEEDS")
    public override fun getArguments(): Bundle {
        val result = Bundle()
        // The check runs on the class each time getArguments is called, and Parcelable is tried
        // first, so a class that implements both interfaces is stored with putParcelable.
        if (Parcelable::class.java.isAssignableFrom(CommonCustomerPoint::class.java)) {
          result.putParcelable("storePoint", this.storePoint as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(CommonCustomerPoint::class.java)) {
          result.putSerializable("storePoint", this.storePoint as Serializable)
        } else {
          // Reached only when CommonCustomerPoint implements neither interface, so getArguments
          // fails instead of returning a Bundle without the argument.
          throw UnsupportedOperationException(CommonCustomerPoint::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  public companion object {
    @CheckResult
    public fun moveToAddMoney(): NavDirections = ActionOnlyNavDirections(R.id.moveToAddMoney)

    @CheckResult
    public fun moveToStoreLoyaltyPoints(storePoint: CommonCustomerPoint): NavDirections =
        MoveToStoreLoyaltyPoints(storePoint)
  }
}
