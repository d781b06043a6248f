/*
 * A rate dialog for the tracking screen that records the choice in preferences. Rating sets
 * IS_RATE_DONE and opens the market through the activity; cancelling stores RATE_CANCEL_COUNT.
 */
package com.jalsarix.resturant.food.fragments.trackOrder

import com.jalsarix.resturant.food.dialog.RateDialog
import com.jalsarix.resturant.food.util.PreferenceUtility

class RateDialogForTrackOrder(
    private val activity: TrackOrderActivity,
    private val mRateCancelCount: Int?
) : RateDialog(activity) {

    override fun onRate() {
        PreferenceUtility.saveBoolean("IS_RATE_DONE", true)
        activity.launchMarket()
        dismiss()
    }

    override fun onCancel() {
        // Saves the passed count plus one; a null count throws at !!.
        PreferenceUtility.saveInt("RATE_CANCEL_COUNT", mRateCancelCount!! + 1)
        dismiss()
    }
}
