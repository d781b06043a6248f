package com.jalsarix.resturant.food.di.modules

import com.jalsarix.resturant.food.fragments.auth.login.LoginRepository
import com.jalsarix.resturant.food.fragments.auth.otpverify.VerifyOtpViewModel
import org.kodein.di.DKodeinAware
import org.kodein.di.TT
import org.kodein.di.TypeReference
import org.kodein.di.bindings.NoArgBindingKodein

object VerifyOtpViewModelProvider : (NoArgBindingKodein<*>) -> VerifyOtpViewModel {
    override fun invoke(b: NoArgBindingKodein<*>): VerifyOtpViewModel {
        // Resolves LoginRepository like LoginViewModelProvider, so OTP verification and login draw
        // on the same repository binding.
        return VerifyOtpViewModel(
            (b as DKodeinAware).dkodein.Instance(
                TT(object : TypeReference<LoginRepository>() {})

            ) as LoginRepository
        )
    }
}
