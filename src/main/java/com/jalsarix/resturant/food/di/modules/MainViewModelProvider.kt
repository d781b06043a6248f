/*
 * Factory function that Kodein calls to create MainViewModel, passing the binding context used to
 * resolve dependencies.
 */
package com.jalsarix.resturant.food.di.modules

import com.jalsarix.resturant.food.MainViewModel
import org.kodein.di.generic.instance
import org.kodein.di.bindings.NoArgBindingKodein

object MainViewModelProvider : (NoArgBindingKodein<*>) -> MainViewModel {
    override fun invoke(b: NoArgBindingKodein<*>):
            MainViewModel {
        // Only one dependency is resolved here.
        return MainViewModel(
            b.instance()
        )
    }
}
