package com.jalsarix.resturant.food.di.modules

import com.jalsarix.resturant.food.MainRepository
import com.jalsarix.resturant.food.MainViewModel
import org.kodein.di.DKodeinAware
import org.kodein.di.TT
import org.kodein.di.TypeReference
import org.kodein.di.bindings.NoArgBindingKodein

object MainViewModelProvider : (NoArgBindingKodein<*>) -> MainViewModel {
    override fun invoke(b: NoArgBindingKodein<*>):
            MainViewModel {
        // Lookup happens when this provider runs, so a missing MainRepository binding fails here
        // rather than at container setup.
        return MainViewModel(
            (b as DKodeinAware).dkodein.Instance(
                TT(object : TypeReference<MainRepository>() {})
            ) as MainRepository
        )
    }
}
