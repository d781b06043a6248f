package com.jalsarix.resturant.food.di.modules

import com.jalsarix.resturant.food.fragments.cart.CartRepository
import com.jalsarix.resturant.food.fragments.cart.CartViewModel
import org.kodein.di.DKodeinAware
import org.kodein.di.TT
import org.kodein.di.TypeReference
import org.kodein.di.bindings.NoArgBindingKodein

object CartViewModelProvider : (NoArgBindingKodein<*>) -> CartViewModel {
    override fun invoke(b: NoArgBindingKodein<*>):
            CartViewModel {
        // The anonymous TypeReference subclass keeps CartRepository as a runtime type argument,
        // which erasure would otherwise drop.
        return CartViewModel(
            (b as DKodeinAware).dkodein.Instance(
                TT(object : TypeReference<CartRepository>() {})
            ) as CartRepository
        )
    }
}
