/*
 * Wraps a one-argument function as a lifecycle Observer that passes each change to that function.
 * Equality and hash code come from the wrapped function, so two wrappers around equal functions
 * count as the same observer.
 */
package com.jalsarix.resturant.food.fragments.restaurent

import androidx.lifecycle.Observer

import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

class ObserverFunctionAdapter(private val function: Function1<Any?, Unit>) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(t: Any?) {
        function.invoke(t)
    }

    override fun equals(other: Any?): Boolean {
        return if (other is Observer<*> && other is FunctionAdapter) {
            functionDelegate == other.functionDelegate
        } else {
            false
        }

    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}
