package com.jalsarix.resturant.food.di.modules

import com.jalsarix.resturant.food.fragments.profile.ProfileRepository
import com.jalsarix.resturant.food.fragments.profile.notification.NotificationViewModel
import org.kodein.di.DKodeinAware
import org.kodein.di.TT
import org.kodein.di.TypeReference
import org.kodein.di.bindings.NoArgBindingKodein

object NotificationViewModelProvider : (NoArgBindingKodein<*>) -> NotificationViewModel {
    override fun invoke(b: NoArgBindingKodein<*>):
            NotificationViewModel {
        // Takes ProfileRepository rather than a notification-specific type; changing that binding
        // affects Help and Notification view models alike.
        return NotificationViewModel(
            (b as DKodeinAware).dkodein.Instance(
                TT(object : TypeReference<ProfileRepository>() {})
            ) as ProfileRepository
        )
    }
}
