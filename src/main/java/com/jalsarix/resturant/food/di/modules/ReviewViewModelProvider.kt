package com.jalsarix.resturant.food.di.modules

import com.jalsarix.resturant.food.restrurentDetails.ReviewViewModel
import com.jalsarix.resturant.food.restrurentDetails.ReviewsRepository
import org.kodein.di.DKodeinAware
import org.kodein.di.TT
import org.kodein.di.TypeReference
import org.kodein.di.bindings.NoArgBindingKodein

/**
 * Stateless object, so one instance can serve as the binding function for every ReviewViewModel
 * request.
 */
object ReviewViewModelProvider : (NoArgBindingKodein<*>) -> ReviewViewModel {
    override fun invoke(b: NoArgBindingKodein<*>):
            ReviewViewModel {
        return ReviewViewModel(
            (b as DKodeinAware).dkodein.Instance(
                TT(object : TypeReference<ReviewsRepository>() {})
            ) as ReviewsRepository
        )
    }
}
