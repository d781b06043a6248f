package com.jalsarix.resturant.food.di.modules

import com.jalsarix.resturant.food.fragments.auth.login.LoginRepository
import com.jalsarix.resturant.food.fragments.auth.login.LoginViewModel
import org.kodein.di.DKodeinAware
import org.kodein.di.TT
import org.kodein.di.TypeReference
import org.kodein.di.bindings.NoArgBindingKodein

/**
 * Each invoke builds a new LoginViewModel; the cast throws ClassCastException if the binding
 * context is not DKodeinAware.
 */
object LoginViewModelProvider : (NoArgBindingKodein<*>) -> LoginViewModel {
    override fun invoke(b: NoArgBindingKodein<*>):
            LoginViewModel {
        return LoginViewModel(
            (b as DKodeinAware).dkodein.Instance(
                TT(object : TypeReference<LoginRepository>() {})
            ) as LoginRepository
        )
    }
}
