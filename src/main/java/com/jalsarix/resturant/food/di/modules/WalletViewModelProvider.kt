/*
 * Kodein factory that returns a newly built WalletViewModel on every invocation.
 */
package com.jalsarix.resturant.food.di.modules

import com.jalsarix.resturant.food.fragments.wallet.WalletViewModel
import org.kodein.di.generic.instance
import org.kodein.di.bindings.NoArgBindingKodein

object WalletViewModelProvider : (NoArgBindingKodein<*>) -> WalletViewModel {
    override fun invoke(b: NoArgBindingKodein<*>):
            WalletViewModel {
        // Its single constructor argument is resolved by type from the container.
        return WalletViewModel(
            b.instance()
        )
    }
}
