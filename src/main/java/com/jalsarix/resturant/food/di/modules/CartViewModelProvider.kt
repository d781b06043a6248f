/*
 * Stateless function object handed to a Kodein binding; each call returns a fresh CartViewModel.
 */
package com.jalsarix.resturant.food.di.modules

import com.jalsarix.resturant.food.fragments.cart.CartViewModel
import org.kodein.di.generic.instance
import org.kodein.di.bindings.NoArgBindingKodein

object CartViewModelProvider : (NoArgBindingKodein<*>) -> CartViewModel {
    override fun invoke(b: NoArgBindingKodein<*>):
            CartViewModel {
        // Resolution fails if nothing is bound for the parameter's type.
        return CartViewModel(
            b.instance()
        )
    }
}
