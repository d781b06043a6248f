/*
 * Kodein factory for InstructionViewModel; the object keeps no fields, so every binding can share
 * it.
 */
package com.jalsarix.resturant.food.di.modules

import com.jalsarix.resturant.food.fragments.checkoutoption.InstructionViewModel
import org.kodein.di.generic.instance
import org.kodein.di.bindings.NoArgBindingKodein

object InstructionViewModelProvider : (NoArgBindingKodein<*>) -> InstructionViewModel {
    override fun invoke(b: NoArgBindingKodein<*>):
            InstructionViewModel {
        // instance() infers the needed type from the constructor parameter.
        return InstructionViewModel(
            b.instance()
        )
    }
}
