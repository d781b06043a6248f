/*
 * A property delegate for fragments. The first read inflates the layout through data binding, and
 * later reads return the same binding and root view. No lifecycle owner is set on the binding.
 */
package com.jalsarix.resturant.food.providers

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * `val binding: X by BindFragment(R.layout.x)`: the first read (AbstractFragment.onCreateView)
 * inflates the layout through DataBindingUtil; the same binding and root view serve the fragment
 * from then on.
 */
class BindFragment<T : ViewDataBinding>(private val layoutId: Int) : ReadOnlyProperty<Fragment, T> {
    /**
     * Null until the first read. After that it keeps the same binding and its views for as long as
     * the delegate lives.
     */
    private var binding: T? = null

    /**
     * The layout is inflated with no parent and not attached; the fragment attaches the returned
     * root itself.
     */
    override fun getValue(thisRef: Fragment, property: KProperty<*>): T =
        binding ?: DataBindingUtil.inflate<T>(thisRef.layoutInflater, layoutId, null, false).also {
            binding = it
        }
}
