/*
 * Creates VerifyOtpViewModel for Kodein; the constructor argument is resolved from the binding
 * context when invoked.
 */
package com.jalsarix.resturant.food.di.modules

import com.jalsarix.resturant.food.fragments.auth.otpverify.VerifyOtpViewModel
import org.kodein.di.generic.instance
import org.kodein.di.bindings.NoArgBindingKodein

object VerifyOtpViewModelProvider : (NoArgBindingKodein<*>) -> VerifyOtpViewModel {
    override fun invoke(b: NoArgBindingKodein<*>): VerifyOtpViewModel {
        // Type inference on instance() selects which binding is used.
        return VerifyOtpViewModel(
            b.instance()
        )
    }
}
