/*
 * Turns the address location screen's arguments to and from a Bundle. toBundle writes every key.
 * fromBundle reads each key only if it is present and otherwise uses the field's default. Because
 * toBundle never writes a null string, a Bundle it produced always reads back into an equal
 * object.
 */
package com.jalsarix.resturant.food.fragments.profile.manageAddress.addEditAddress

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of addressLocationFragment (from AddEditAddressFragment, or from checkout's router).
 * Every argument has a default (false, "" or 0); a string key present with a null value is rejected.
 */
public data class AddressLocationFragmentArgs(
  public val isFromCheckout: Boolean = false,
  public val latitude: String = "",
  public val longitude: String = "",
  public val postcode: String = "",
  public val line1: String = "",
  public val line2: String = "",
  public val city: String = "",
  public val label: String = "",
  public val id: Int = 0
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    // All nine keys are written even when they hold their defaults, so fromBundle never takes a
    // default branch on this Bundle.
    result.putBoolean("isFromCheckout", this.isFromCheckout)
    result.putString("latitude", this.latitude)
    result.putString("longitude", this.longitude)
    result.putString("postcode", this.postcode)
    result.putString("line1", this.line1)
    result.putString("line2", this.line2)
    result.putString("city", this.city)
    result.putString("label", this.label)
    result.putInt("id", this.id)
    return result
  }

  public companion object {
    /**
     * Exposes fromBundle as a static method to Java callers, so they need no Companion reference.
     */
    @JvmStatic
    public fun fromBundle(bundle: Bundle): AddressLocationFragmentArgs {
      // Setting the class loader lets the Bundle unparcel its values with this app's classes.
      bundle.setClassLoader(AddressLocationFragmentArgs::class.java.classLoader)
      val __isFromCheckout : Boolean
      if (bundle.containsKey("isFromCheckout")) {
        // getBoolean returns false both for an absent key and for a value of another type.
        __isFromCheckout = bundle.getBoolean("isFromCheckout")
      } else {
        __isFromCheckout = false
      }
      val __latitude : String?
      if (bundle.containsKey("latitude")) {
        __latitude = bundle.getString("latitude")
        // getString also returns null when the key holds a value of another type, for example an
        // Int, so that case throws here too.
        if (__latitude == null) {
          throw IllegalArgumentException("Argument \"latitude\" is marked as non-null but was passed a null value.")
        }
      } else {
        // An absent key gives "", so for example a call with only "id" = 5 yields all strings
        // empty and isFromCheckout false.
        __latitude = ""
      }
      val __longitude : String?
      if (bundle.containsKey("longitude")) {
        __longitude = bundle.getString("longitude")
        if (__longitude == null) {
          throw IllegalArgumentException("Argument \"longitude\" is marked as non-null but was passed a null value.")
        }
      } else {
        __longitude = ""
      }
      val __postcode : String?
      if (bundle.containsKey("postcode")) {
        __postcode = bundle.getString("postcode")
        if (__postcode == null) {
          throw IllegalArgumentException("Argument \"postcode\" is marked as non-null but was passed a null value.")
        }
      } else {
        __postcode = ""
      }
      val __line1 : String?
      if (bundle.containsKey("line1")) {
        __line1 = bundle.getString("line1")
        if (__line1 == null) {
          throw IllegalArgumentException("Argument \"line1\" is marked as non-null but was passed a null value.")
        }
      } else {
        __line1 = ""
      }
      val __line2 : String?
      if (bundle.containsKey("line2")) {
        __line2 = bundle.getString("line2")
        if (__line2 == null) {
          throw IllegalArgumentException("Argument \"line2\" is marked as non-null but was passed a null value.")
        }
      } else {
        __line2 = ""
      }
      val __city : String?
      if (bundle.containsKey("city")) {
        __city = bundle.getString("city")
        if (__city == null) {
          throw IllegalArgumentException("Argument \"city\" is marked as non-null but was passed a null value.")
        }
      } else {
        __city = ""
      }
      val __label : String?
      if (bundle.containsKey("label")) {
        __label = bundle.getString("label")
        if (__label == null) {
          throw IllegalArgumentException("Argument \"label\" is marked as non-null but was passed a null value.")
        }
      } else {
        __label = ""
      }
      val __id : Int
      if (bundle.containsKey("id")) {
        // getInt returns 0 when the key holds a value of another type.
        __id = bundle.getInt("id")
      } else {
        __id = 0
      }
      // The positional arguments follow the constructor's order; reordering either one swaps
      // values silently, since most are Strings.
      return AddressLocationFragmentArgs(__isFromCheckout, __latitude, __longitude, __postcode, __line1, __line2, __city, __label, __id)
    }
  }
}
