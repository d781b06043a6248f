/*
 * Builds the NavDirections from the add/edit screen to the map location screen. The nine values
 * typed so far are copied into the Bundle under fixed keys, so the location screen can show them
 * and return them. Strings default to "" and the id to 0, which is the value passed for a new
 * address.
 */
package com.jalsarix.resturant.food.fragments.profile.manageAddress.addEditAddress

import android.os.Bundle
import androidx.annotation.CheckResult
import androidx.navigation.NavDirections
import com.jalsarix.resturant.food.R

/**
 * Actions from addEditAddressFragment: moveToAddressLocation opens addressLocationFragment with the
 * address typed so far (argument names as in AddressLocationFragmentArgs).
 */
public class AddEditAddressFragmentDirections private constructor() {
  private data class MoveToAddressLocation(
    public val isFromCheckout: Boolean = false,
    public val latitude: String = "",
    public val longitude: String = "",
    public val postcode: String = "",
    public val line1: String = "",
    public val line2: String = "",
    public val city: String = "",
    public val label: String = "",
    public val id: Int = 0
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.moveToAddressLocation

    /**
     * All nine keys are always written, even with their defaults, so the receiving side finds
     * every key and gets empty strings rather than missing values.
     */
    public override fun getArguments(): Bundle {
        val result = Bundle()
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
  }

  public companion object {
    /**
     * The result must be passed to navigate, since it does nothing on its own.
     */
    @CheckResult
    public fun moveToAddressLocation(
      isFromCheckout: Boolean = false,
      latitude: String = "",
      longitude: String = "",
      postcode: String = "",
      line1: String = "",
      line2: String = "",
      city: String = "",
      label: String = "",
      id: Int = 0
    ): NavDirections = MoveToAddressLocation(isFromCheckout, latitude, longitude, postcode, line1,
        line2, city, label, id)
  }
}
