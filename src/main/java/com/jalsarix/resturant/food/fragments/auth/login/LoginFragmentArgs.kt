/*
 * Holds the one optional argument of the login screen, which says whether the user came from
 * checkout. The value is written to and read from a Bundle or a SavedStateHandle under the same
 * "isFromCheckOut" key. Each reader uses false when the key is absent, which matches the
 * constructor default.
 */
package com.jalsarix.resturant.food.fragments.auth.login

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

public data class LoginFragmentArgs(
  public val isFromCheckOut: Boolean = false
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putBoolean("isFromCheckOut", this.isFromCheckOut)
    return result
  }

  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("isFromCheckOut", this.isFromCheckOut)
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): LoginFragmentArgs {
      bundle.setClassLoader(LoginFragmentArgs::class.java.classLoader)
      val __isFromCheckOut : Boolean
      // A missing key falls back to false, so the screen still opens when it is reached without
      // arguments.
      if (bundle.containsKey("isFromCheckOut")) {
        __isFromCheckOut = bundle.getBoolean("isFromCheckOut")
      } else {
        __isFromCheckOut = false
      }
      return LoginFragmentArgs(__isFromCheckOut)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): LoginFragmentArgs {
      val __isFromCheckOut : Boolean?
      if (savedStateHandle.contains("isFromCheckOut")) {
        __isFromCheckOut = savedStateHandle["isFromCheckOut"]
        // A key that is present but holds null is rejected here, unlike an absent key, which
        // becomes false.
        if (__isFromCheckOut == null) {
          throw IllegalArgumentException("Argument \"isFromCheckOut\" of type boolean does not support null values")
        }
      } else {
        __isFromCheckOut = false
      }
      return LoginFragmentArgs(__isFromCheckOut)
    }
  }
}
