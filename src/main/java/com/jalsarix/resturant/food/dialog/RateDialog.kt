/*
 * Built and displayed within its constructor; each button only calls its open hook, and the
 * default hooks just dismiss, so an overriding hook must call dismiss() itself to close the
 * dialog.
 */
package com.jalsarix.resturant.food.dialog

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.Window
import com.jalsarix.resturant.food.R

/** "Rate us" with Rate / Cancel; shows itself when created. Subclasses handle onRate() and onCancel(). */
open class RateDialog(activity: Activity) : Dialog(activity) {
    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_rate)
        findViewById<View>(R.id.dialog_rate_rate).setOnClickListener { onRate() }
        findViewById<View>(R.id.dialog_rate_cancel).setOnClickListener { onCancel() }
        show()
    }

    open fun onRate() {
        dismiss()
    }

    open fun onCancel() {
        dismiss()
    }
}
