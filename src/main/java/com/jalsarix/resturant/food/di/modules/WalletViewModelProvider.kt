package com.jalsarix.resturant.food.di.modules

import com.jalsarix.resturant.food.fragments.wallet.WalletRepository
import com.jalsarix.resturant.food.fragments.wallet.WalletViewModel
import org.kodein.di.DKodeinAware
import org.kodein.di.TT
import org.kodein.di.TypeReference
import org.kodein.di.bindings.NoArgBindingKodein

object WalletViewModelProvider : (NoArgBindingKodein<*>) -> WalletViewModel {
    override fun invoke(b: NoArgBindingKodein<*>):
            WalletViewModel {
        // Lookup and construction both run on every invoke; nothing is cached here, so any reuse
        // depends on the binding.
        return WalletViewModel(
            (b as DKodeinAware).dkodein.Instance(
                TT(object : TypeReference<WalletRepository>() {})
            ) as WalletRepository
        )
    }
}
