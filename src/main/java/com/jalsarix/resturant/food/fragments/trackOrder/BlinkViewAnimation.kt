/*
 * Runs one blink cycle on a view's background: waits 600 ms and tints it yellow, waits another 600
 * ms and tints it grey, then calls back into the activity.
 */
package com.jalsarix.resturant.food.fragments.trackOrder

import android.view.View
import androidx.core.content.ContextCompat
import com.jalsarix.resturant.food.R
import kotlinx.coroutines.delay

suspend fun blinkViewAnimation(view: View, activity: TrackOrderActivity) {
    delay(600)
    view.background.setTint(
        ContextCompat.getColor(
            activity,
            R.color.color_yellow
        )
    )

    delay(600)
    view.background.setTint(
        ContextCompat.getColor(
            activity,
            R.color.grey_400
        )
    )
    // Hands the same view to blinkView, so any repeat of the cycle is decided there.
    activity.blinkView(view)
}
