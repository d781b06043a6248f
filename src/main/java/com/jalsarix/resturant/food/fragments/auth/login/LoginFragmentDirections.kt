/*
 * Builds the navigation action from login to the OTP screen, packing the login input and the
 * checkout flag into a Bundle under R.id.moveToOtp. The data class is private, so callers get a
 * NavDirections only through moveToOtp.
 */
package com.jalsarix.resturant.food.fragments.auth.login

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.jalsarix.resturant.food.R
import com.jalsarix.resturant.food.fragments.auth.login.entity.LoginInput
import java.io.Serializable

public class LoginFragmentDirections private constructor() {
  private data class MoveToOtp(
    public val inputData: LoginInput,
    public val isFromCheckOut: Boolean = false
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.moveToOtp

    public override fun getArguments(): Bundle {
        val result = Bundle()
        result.putBoolean("isFromCheckOut", this.isFromCheckOut)
        // LoginInput is checked by reflection, and Parcelable is tried before Serializable. A type
        // that is neither throws only when getArguments runs, not when moveToOtp builds the
        // action.
        if (Parcelable::class.java.isAssignableFrom(LoginInput::class.java)) {
          result.putParcelable("inputData", this.inputData as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(LoginInput::class.java)) {
          result.putSerializable("inputData", this.inputData as Serializable)
        } else {
          throw UnsupportedOperationException(LoginInput::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  public companion object {
    /**
     * isFromCheckOut defaults to false, matching the default that LoginFragmentArgs uses on the
     * receiving side.
     */
    public fun moveToOtp(inputData: LoginInput, isFromCheckOut: Boolean = false): NavDirections =
        MoveToOtp(inputData, isFromCheckOut)
  }
}
