/*
 * A function object that, each time it is invoked, takes a ViewModelProvider.Factory from the
 * activity's Kodein container. It then gets TrackOrderViewModel scoped to that activity.
 */
package com.jalsarix.resturant.food.fragments.trackOrder

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import org.kodein.di.KodeinAware
import org.kodein.di.direct
import org.kodein.di.generic.instance

class TrackOrderViewModelProvider(private val activity: FragmentActivity) :
    () -> TrackOrderViewModel {
    override fun invoke(): TrackOrderViewModel {
        // The activity must implement KodeinAware, or this cast throws ClassCastException.
        val factory = (activity as KodeinAware).direct.instance<ViewModelProvider.Factory>()
        return ViewModelProvider(activity, factory).get(TrackOrderViewModel::class.java)
    }
}
