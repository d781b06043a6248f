package com.jalsarix.resturant.food.fragments.profile.manageAddress

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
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

  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("isFromCheckOutAddress", this.isFromCheckOutAddress)
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): ShowAddressFragmentArgs {
      bundle.setClassLoader(ShowAddressFragmentArgs::class.java.classLoader)
      val __isFromCheckOutAddress : Boolean
      if (bundle.containsKey("isFromCheckOutAddress")) {
        __isFromCheckOutAddress = bundle.getBoolean("isFromCheckOutAddress")
      } else {
        __isFromCheckOutAddress = false
      }
      return ShowAddressFragmentArgs(__isFromCheckOutAddress)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ShowAddressFragmentArgs {
      val __isFromCheckOutAddress : Boolean?
      if (savedStateHandle.contains("isFromCheckOutAddress")) {
        __isFromCheckOutAddress = savedStateHandle["isFromCheckOutAddress"]
        if (__isFromCheckOutAddress == null) {
          throw IllegalArgumentException("Argument \"isFromCheckOutAddress\" of type boolean does not support null values")
        }
      } else {
        __isFromCheckOutAddress = false
      }
      return ShowAddressFragmentArgs(__isFromCheckOutAddress)
    }
  }
}
