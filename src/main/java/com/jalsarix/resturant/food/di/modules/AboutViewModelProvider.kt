/*
 * Kodein no-argument factory that builds an AboutViewModel from one resolved dependency.
 */
package com.jalsarix.resturant.food.di.modules

import com.jalsarix.resturant.food.fragments.about.AboutViewModel
import org.kodein.di.generic.instance
import org.kodein.di.bindings.NoArgBindingKodein

object AboutViewModelProvider : (NoArgBindingKodein<*>) -> AboutViewModel {
    override fun invoke(b: NoArgBindingKodein<*>):
            AboutViewModel {
        // The dependency's type is inferred from the constructor parameter.
        return AboutViewModel(
            b.instance()
        )
    }
}
