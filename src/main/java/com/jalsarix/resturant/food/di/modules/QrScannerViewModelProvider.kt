package com.jalsarix.resturant.food.di.modules

import com.jalsarix.resturant.food.fragments.home.HomeRepository
import com.jalsarix.resturant.food.fragments.home.QrScannerViewModel
import org.kodein.di.DKodeinAware
import org.kodein.di.TT
import org.kodein.di.TypeReference
import org.kodein.di.bindings.NoArgBindingKodein

object QrScannerViewModelProvider : (NoArgBindingKodein<*>) -> QrScannerViewModel {
    override fun invoke(b: NoArgBindingKodein<*>):
            QrScannerViewModel {
        // Resolves HomeRepository, not a scanner-specific type, so the scanner view model shares
        // whatever home binding the container holds.
        return QrScannerViewModel(
            (b as DKodeinAware).dkodein.Instance(
                TT(object : TypeReference<HomeRepository>() {})
            ) as HomeRepository
        )
    }
}
