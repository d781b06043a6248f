/*
 * Builds the NavDirections for leaving the address list toward the add/edit screen. The only
 * instance comes from the companion factory, because the constructor is private. Its arguments go
 * under "address" and "isFromCheckout", the keys AddEditAddressFragmentArgs.fromBundle reads.
 */
package com.jalsarix.resturant.food.fragments.profile.manageAddress

import android.os.Bundle
import android.os.Parcelable
import androidx.annotation.CheckResult
import androidx.navigation.NavDirections
import com.jalsarix.resturant.food.R
import com.jalsarix.resturant.food.fragments.auth.login.entity.CommonCustomerAddress
import java.io.Serializable

/**
 * Actions from showAddressFragment: moveToAddEditAddress opens addEditAddressFragment.
 */
public class ShowAddressFragmentDirections private constructor() {
  private data class MoveToAddEditAddress(
    public val address: CommonCustomerAddress,
    public val isFromCheckout: Boolean = false
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.moveToAddEditAddress

      @Suppress("CAST_NEVER_SUCCEEDS")
    public override fun getArguments(): Bundle {
        val result = Bundle()
        // Puts the address as a Parcelable if CommonCustomerAddress implements that interface, and
        // otherwise as a Serializable. If it implements neither, the UnsupportedOperationException
        // is thrown when the navigation reads the arguments, not when the directions are built.
        if (Parcelable::class.java.isAssignableFrom(CommonCustomerAddress::class.java)) {
          result.putParcelable("address", this.address as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(CommonCustomerAddress::class.java)) {
          result.putSerializable("address", this.address as Serializable)
        } else {
          throw UnsupportedOperationException(CommonCustomerAddress::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putBoolean("isFromCheckout", this.isFromCheckout)
        return result
      }
  }

  public companion object {
    /**
     * The result must be passed to navigate, since it does nothing on its own.
     */
    @CheckResult
    public fun moveToAddEditAddress(address: CommonCustomerAddress, isFromCheckout: Boolean = false):
        NavDirections = MoveToAddEditAddress(address, isFromCheckout)
  }
}
