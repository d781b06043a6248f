/*
 * A share-and-earn dialog for the tracking screen. OK increments SHARED_COUNT and shares the
 * settings' share message with the user's referral code; cancel stores IS_SHARE_CANCEL.
 */
package com.jalsarix.resturant.food.fragments.trackOrder

import com.jalsarix.resturant.food.dialog.ShareNEarnDialog
import com.jalsarix.resturant.food.extensions.shareAndEarn
import com.jalsarix.resturant.food.fragments.auth.login.entity.Customer
import com.jalsarix.resturant.food.models.basicdine.Settings
import com.jalsarix.resturant.food.util.PreferenceUtility
import com.jalsarix.resturant.food.util.PreferenceUtilityRem

class ShareNEarnDialogForTrackOrder(
    private val activity: TrackOrderActivity,
    private val mSharedCount: Int?, message: String?,
    images: ArrayList<String?>
) : ShareNEarnDialog(activity, message, images) {

    override fun onOk() {
        // Saves the caller's count plus one, so 2 becomes 3; a null count throws at !!.
        PreferenceUtility.saveInt("SHARED_COUNT", mSharedCount!! + 1)
        // Both cached objects must exist, because the non-null casts throw if getObject returns
        // null.
        val user = PreferenceUtility.getObject("user_info", Customer::class.java) as Customer
        val settings = PreferenceUtilityRem.getObject("SETTINGS", Settings::class.java) as Settings
        activity.shareAndEarn(
            settings.messages.share_msg,
            user.common_customer_Referral_Code.toString()
        )
        dismiss()
    }

    override fun onCancel() {
        PreferenceUtility.saveBoolean("IS_SHARE_CANCEL", true)
        dismiss()
    }

}
