package com.jalsarix.resturant.food.di.modules

import com.jalsarix.resturant.food.fragments.help.HelpViewModel
import com.jalsarix.resturant.food.fragments.profile.ProfileRepository
import org.kodein.di.DKodeinAware
import org.kodein.di.TT
import org.kodein.di.TypeReference
import org.kodein.di.bindings.NoArgBindingKodein

object HelpViewModelProvider : (NoArgBindingKodein<*>) -> HelpViewModel {
    override fun invoke(b: NoArgBindingKodein<*>): HelpViewModel {
        // Shares ProfileRepository with NotificationViewModelProvider, so both view models depend
        // on the single binding for that type.
        return HelpViewModel(
            (b as DKodeinAware).dkodein.Instance(
                TT(object : TypeReference<ProfileRepository>() {})
            ) as ProfileRepository
        )
    }
}
