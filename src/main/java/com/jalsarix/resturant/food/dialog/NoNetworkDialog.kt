/*
 * Builds and displays itself entirely in its constructor: no title, the layout inflated, the
 * button wired, then show(), so creating an instance is enough.
 */
package com.jalsarix.resturant.food.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.Window
import com.jalsarix.resturant.food.R

/**
 * "No internet connection" with a "Try again" button; shows itself when created. Try again runs
 * onTryAgain() (the subclass repeats its request) and closes the dialog.
 */
open class NoNetworkDialog(context: Context) : Dialog(context) {
    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_no_network)
        findViewById<View>(R.id.dialog_no_network_try_again).setOnClickListener {
            onTryAgain()
            dismiss()
        }
        // show() runs in the base init, so a subclass's own initializers run after the dialog is
        // already visible.
        show()
    }

    open fun onTryAgain() {
        dismiss()
    }
}
