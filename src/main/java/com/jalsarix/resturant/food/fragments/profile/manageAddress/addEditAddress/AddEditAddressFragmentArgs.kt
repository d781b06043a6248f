/*
 * Moves addEditAddressFragment's arguments between a typed object and a Bundle. The address is
 * required and is stored as a Parcelable or Serializable, whichever CommonCustomerAddress
 * implements. The checkout flag is optional and defaults to false. fromBundle checks that the keys
 * written by toBundle, or by ShowAddressFragmentDirections, are present and not null.
 */
package com.jalsarix.resturant.food.fragments.profile.manageAddress.addEditAddress

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.jalsarix.resturant.food.fragments.auth.login.entity.CommonCustomerAddress
import java.io.Serializable

/**
 * Arguments of addEditAddressFragment: the address to edit (a blank one for a new address) and
 * whether the screen was opened from checkout (default false).
 */
public data class AddEditAddressFragmentArgs(
  public val address: CommonCustomerAddress,
  public val isFromCheckout: Boolean = false
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  public fun toBundle(): Bundle {
    val result = Bundle()
    // The same type test runs in fromBundle, so writing and reading use the same form. A type that
    // implements neither interface fails here with UnsupportedOperationException.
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

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): AddEditAddressFragmentArgs {
      bundle.setClassLoader(AddEditAddressFragmentArgs::class.java.classLoader)
      val __address : CommonCustomerAddress?
      if (bundle.containsKey("address")) {
        if (Parcelable::class.java.isAssignableFrom(CommonCustomerAddress::class.java) ||
            Serializable::class.java.isAssignableFrom(CommonCustomerAddress::class.java)) {
          // Bundle.get returns whichever form was stored, and the cast gives the address back
          // without choosing between Parcelable and Serializable.
          __address = bundle.get("address") as CommonCustomerAddress?
        } else {
          throw UnsupportedOperationException(CommonCustomerAddress::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key present with a null value is rejected, because the address property is non-null.
        if (__address == null) {
          throw IllegalArgumentException("Argument \"address\" is marked as non-null but was passed a null value.")
        }
      } else {
        // There is no default for the address, so opening the screen without one throws
        // IllegalArgumentException.
        throw IllegalArgumentException("Required argument \"address\" is missing and does not have an android:defaultValue")
      }
      val __isFromCheckout : Boolean
      if (bundle.containsKey("isFromCheckout")) {
        __isFromCheckout = bundle.getBoolean("isFromCheckout")
      } else {
        __isFromCheckout = false
      }
      return AddEditAddressFragmentArgs(__address, __isFromCheckout)
    }
  }
}
