/*
 * Carries showAddressFragment's single flag to and from a Bundle under the key
 * "isFromCheckOutAddress", the same key ProfileFragment uses in its bundleOf. toBundle always
 * writes the flag. fromBundle reads it back and falls back to false when the key is absent.
 */
package com.jalsarix.resturant.food.fragments.profile.manageAddress

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of showAddressFragment. The flag defaults to false: the list was not opened from checkout.
 */
public data class ShowAddressFragmentArgs(
  public val isFromCheckOutAddress: Boolean = false
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putBoolean("isFromCheckOutAddress", this.isFromCheckOutAddress)
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): ShowAddressFragmentArgs {
      // The class loader is set before any value is read from the Bundle.
      bundle.setClassLoader(ShowAddressFragmentArgs::class.java.classLoader)
      val __isFromCheckOutAddress : Boolean
      if (bundle.containsKey("isFromCheckOutAddress")) {
        __isFromCheckOutAddress = bundle.getBoolean("isFromCheckOutAddress")
      } else {
        __isFromCheckOutAddress = false
      }
      return ShowAddressFragmentArgs(__isFromCheckOutAddress)
    }
  }
}
