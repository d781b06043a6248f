/*
 * Function object registered with Kodein that creates QrScannerViewModel from one injected
 * dependency.
 */
package com.jalsarix.resturant.food.di.modules

import com.jalsarix.resturant.food.fragments.home.QrScannerViewModel
import org.kodein.di.generic.instance
import org.kodein.di.bindings.NoArgBindingKodein

object QrScannerViewModelProvider : (NoArgBindingKodein<*>) -> QrScannerViewModel {
    override fun invoke(b: NoArgBindingKodein<*>):
            QrScannerViewModel {
        // Each call constructs a new view model; the provider holds no state.
        return QrScannerViewModel(
            b.instance()
        )
    }
}
