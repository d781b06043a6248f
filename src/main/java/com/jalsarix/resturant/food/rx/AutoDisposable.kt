/*
 * Collects Rx subscriptions for one lifecycle and disposes all of them on ON_DESTROY. Call bindTo
 * before relying on add, because bindTo registers the observer that does the disposing.
 */
package com.jalsarix.resturant.food.rx

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/** Holds Rx subscriptions and disposes them when the bound lifecycle is destroyed. */
class AutoDisposable : LifecycleEventObserver {
    private var compositeDisposable = CompositeDisposable()

    fun bindTo(lifecycle: Lifecycle) {
        // A disposed CompositeDisposable disposes anything added to it at once, so a fresh one is
        // made when binding again after a destroy.
        if (compositeDisposable.isDisposed) compositeDisposable = CompositeDisposable()
        lifecycle.addObserver(this)
    }

    fun add(disposable: Disposable) {
        compositeDisposable.add(disposable)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            compositeDisposable.dispose()
            source.lifecycle.removeObserver(this)
        }
    }
}
