/*
 * A property delegate for activities. The first read of the binding inflates the layout and makes
 * it the activity's content view, and later reads return the same binding. Read it in onCreate or
 * later, because it needs a live activity.
 */
package com.jalsarix.resturant.food.providers

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * `val binding: X by BindActivity(R.layout.x)`: the first read sets the activity's content view
 * through DataBindingUtil and keeps the binding, with the activity as its lifecycle owner.
 */
class BindActivity<T : ViewDataBinding>(private val layoutId: Int) :
    ReadOnlyProperty<AppCompatActivity, T> {
    /**
     * Null until the first read. It stays set for the life of this delegate.
     */
    private var binding: T? = null

    /**
     * Only the first read calls setContentView, so reading the property again does not rebuild the
     * view.
     */
    override fun getValue(thisRef: AppCompatActivity, property: KProperty<*>): T =
        binding ?: DataBindingUtil.setContentView<T>(thisRef, layoutId).also {
            // Setting the activity as lifecycle owner lets LiveData used in the layout's binding
            // expressions update the views.
            it.lifecycleOwner = thisRef
            binding = it
        }
}
