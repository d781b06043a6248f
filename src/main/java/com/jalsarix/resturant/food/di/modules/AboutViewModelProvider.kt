package com.jalsarix.resturant.food.di.modules

import com.jalsarix.resturant.food.fragments.about.AboutRepository
import com.jalsarix.resturant.food.fragments.about.AboutViewModel
import org.kodein.di.DKodeinAware
import org.kodein.di.TT
import org.kodein.di.TypeReference
import org.kodein.di.bindings.NoArgBindingKodein

/**
 * Implements Kotlin's function type directly, so it fits wherever a
 * NoArgBindingKodein-to-AboutViewModel lambda is expected.
 */
object AboutViewModelProvider : (NoArgBindingKodein<*>) -> AboutViewModel {
    override fun invoke(b: NoArgBindingKodein<*>):
            AboutViewModel {
        return AboutViewModel(
            (b as DKodeinAware).dkodein.Instance(
                TT(object : TypeReference<AboutRepository>() {})
            ) as AboutRepository
        )
    }
}
