/*
 * Holds the About screen's single navigation argument "ssip", which defaults to an empty string.
 * It converts that argument to and from a Bundle or a SavedStateHandle. When the key is absent,
 * reading falls back to the empty default. When the key is present with a null value, reading
 * throws IllegalArgumentException, because the property is non-null.
 */
package com.jalsarix.resturant.food.fragments.about

import android.os.Bundle

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class AboutFragmentArgs(
  val ssip: String = ""
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("ssip", this.ssip)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("ssip", this.ssip)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): AboutFragmentArgs {
      // Setting the class loader lets the Bundle unmarshal its contents with the app's loader.
      bundle.setClassLoader(AboutFragmentArgs::class.java.classLoader)
      val __ssip : String?
      if (bundle.containsKey("ssip")) {
        __ssip = bundle.getString("ssip")
        if (__ssip == null) {
          throw IllegalArgumentException("Argument \"ssip\" is marked as non-null but was passed a null value.")
        }
      } else {
        // A missing key yields the empty default rather than an error.
        __ssip = ""
      }
      return AboutFragmentArgs(__ssip)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        AboutFragmentArgs {
      val __ssip : String?
      if (savedStateHandle.contains("ssip")) {
        // The value is read untyped from the handle, so a stored value that is not a String would
        // fail here at the assignment.
        __ssip = savedStateHandle["ssip"]
        if (__ssip == null) {
          throw IllegalArgumentException("Argument \"ssip\" is marked as non-null but was passed a null value")
        }
      } else {
        __ssip = ""
      }
      return AboutFragmentArgs(__ssip)
    }
  }
}
