/*
 * Hands every view model request from ViewModelProvider to Kodein, which looks up the instance
 * bound to the requested class's type token.
 */
package com.jalsarix.resturant.food.util

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.kodein.di.DKodein
import org.kodein.di.TT

/** Builds any view model class from its Kodein binding. */
class ViewModelFactory(private val kodein: DKodein) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T = kodein.Instance(TT(modelClass))
}
