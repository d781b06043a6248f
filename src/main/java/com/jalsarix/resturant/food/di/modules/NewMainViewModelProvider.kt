/*
 * Kodein-facing creator of NewMainViewModel; it resolves one dependency and constructs the view
 * model directly.
 */
package com.jalsarix.resturant.food.di.modules

import com.jalsarix.resturant.food.NewMainViewModel
import org.kodein.di.generic.instance
import org.kodein.di.bindings.NoArgBindingKodein

object NewMainViewModelProvider : (NoArgBindingKodein<*>) -> NewMainViewModel {
    override fun invoke(b: NoArgBindingKodein<*>): NewMainViewModel {
        // The resolved type follows the constructor's parameter type.
        return NewMainViewModel(
            b.instance()
        )
    }
}
