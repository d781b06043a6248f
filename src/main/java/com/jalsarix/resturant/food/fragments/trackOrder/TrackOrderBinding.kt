/*
 * Finds the tracking screen's views in an Activity whose content view is already set. Built any
 * earlier, findViewById finds nothing and the non-null properties throw at once. The toolbar, the
 * store and map labels and the five step dots are taken from the activity. The rider panel goes to
 * TrackBottomSheetBinding, which searches only under the included sheet's root view.
 */
package com.jalsarix.resturant.food.fragments.trackOrder

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.jalsarix.resturant.food.R

/**
 * Views of checkout_activity_track_order, found once after setContentView. Each step dot gets a
 * round drawable of its own, so tinting one leaves the others alone.
 */
class TrackOrderBinding(activity: Activity) {
    val toolbar: Toolbar = activity.findViewById(R.id.trackToolbar)
    val tvTrackStore: TextView = activity.findViewById(R.id.tvTrackStore)
    val tvTrackMap: TextView = activity.findViewById(R.id.tvTrackMap)
    val dotReceived: View = activity.findViewById(R.id.trackDotReceived)
    val dotPrepared: View = activity.findViewById(R.id.trackDotPrepared)
    val dotAccepted: View = activity.findViewById(R.id.trackDotAccepted)
    val dotPickedup: View = activity.findViewById(R.id.trackDotPickedup)
    val dotDelivered: View = activity.findViewById(R.id.trackDotDelivered)
    /**
     * The sheet root is found on the activity, and its own ids are then looked up under that root
     * only, so matching ids elsewhere in the activity are never picked up.
     */
    val bottomSheetsTrack = TrackBottomSheetBinding(activity.findViewById(R.id.bottomSheetsTrack))

    init {
        // This replaces whatever background the layout gave the dots, so any colour or shape set
        // in XML for them is lost. In the list, the dots run in step order, from received to
        // delivered.
        listOf(dotReceived, dotPrepared, dotAccepted, dotPickedup, dotDelivered).forEach {
            it.background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(Color.WHITE)
            }
        }
    }
}

/** Views of the included checkout_track_bottom_sheet: the rider panel. */
class TrackBottomSheetBinding(val root: View) {
    val delBoyLay: View = root.findViewById(R.id.delBoyLay)
    val tvDelBoyName: TextView = root.findViewById(R.id.tvDelBoyName)
    val tvReating: TextView = root.findViewById(R.id.tvReating)
    val btnCall: View = root.findViewById(R.id.btnCall)
}
