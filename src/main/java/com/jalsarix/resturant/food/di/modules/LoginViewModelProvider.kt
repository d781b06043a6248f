/*
 * Lets a Kodein binding produce a LoginViewModel by pulling its one constructor dependency from
 * the binding.
 */
package com.jalsarix.resturant.food.di.modules

import com.jalsarix.resturant.food.fragments.auth.login.LoginViewModel
import org.kodein.di.generic.instance
import org.kodein.di.bindings.NoArgBindingKodein

/** Each invoke builds a new LoginViewModel. */
object LoginViewModelProvider : (NoArgBindingKodein<*>) -> LoginViewModel {
    override fun invoke(b: NoArgBindingKodein<*>):
            LoginViewModel {
        // A missing binding for that dependency makes this call throw.
        return LoginViewModel(
            b.instance()
        )
    }
}
