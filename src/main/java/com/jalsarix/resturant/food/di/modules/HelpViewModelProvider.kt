/*
 * Supplies HelpViewModel to Kodein by resolving its single constructor argument from the binding
 * context.
 */
package com.jalsarix.resturant.food.di.modules

import com.jalsarix.resturant.food.fragments.help.HelpViewModel
import org.kodein.di.generic.instance
import org.kodein.di.bindings.NoArgBindingKodein

object HelpViewModelProvider : (NoArgBindingKodein<*>) -> HelpViewModel {
    override fun invoke(b: NoArgBindingKodein<*>): HelpViewModel {
        // A new instance is returned on each call.
        return HelpViewModel(
            b.instance()
        )
    }
}
