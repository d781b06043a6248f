/*
 * Builds NotificationViewModel for a Kodein no-argument binding, so callers need no parameters to
 * obtain it.
 */
package com.jalsarix.resturant.food.di.modules

import com.jalsarix.resturant.food.fragments.profile.notification.NotificationViewModel
import org.kodein.di.generic.instance
import org.kodein.di.bindings.NoArgBindingKodein

object NotificationViewModelProvider : (NoArgBindingKodein<*>) -> NotificationViewModel {
    override fun invoke(b: NoArgBindingKodein<*>):
            NotificationViewModel {
        // b.instance() looks up the constructor's argument by its inferred type.
        return NotificationViewModel(
            b.instance()
        )
    }
}
