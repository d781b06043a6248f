/*
 * A bottom-sheet callback that ignores both slide and state changes, so attaching it changes
 * nothing.
 */
package com.jalsarix.resturant.food.fragments.trackOrder

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

class TrackOrderBottomSheetCallback : BottomSheetBehavior.BottomSheetCallback() {
    override fun onSlide(bottomSheet: View, slideOffset: Float) {
    }

    override fun onStateChanged(bottomSheet: View, newState: Int) = Unit
}
