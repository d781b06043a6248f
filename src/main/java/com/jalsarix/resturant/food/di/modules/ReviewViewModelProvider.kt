/*
 * Supplies ReviewViewModel to Kodein, resolving its single constructor argument inside the binding
 * context.
 */
package com.jalsarix.resturant.food.di.modules

import com.jalsarix.resturant.food.restrurentDetails.ReviewViewModel
import org.kodein.di.generic.instance
import org.kodein.di.bindings.NoArgBindingKodein

object ReviewViewModelProvider : (NoArgBindingKodein<*>) -> ReviewViewModel {
    override fun invoke(b: NoArgBindingKodein<*>):
            ReviewViewModel {
        // An unbound argument type causes resolution to throw here.
        return ReviewViewModel(
            b.instance()
        )
    }
}
