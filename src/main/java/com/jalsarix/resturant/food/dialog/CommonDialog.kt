/*
 * Builds and shows a dialog without a title, with a message and two buttons whose clicks go to
 * overridable methods.
 */
package com.jalsarix.resturant.food.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.Window
import android.widget.TextView
import com.jalsarix.resturant.food.R

/**
 * Confirmation dialog with a message and OK / Cancel; shows itself when created. Subclasses
 * override onOk() and onCancel() and close the dialog there.
 */
open class CommonDialog(context: Context, message: String) : Dialog(context) {
    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_common)
        findViewById<TextView>(R.id.dialog_common_message).text = message
        findViewById<View>(R.id.dialog_common_ok).setOnClickListener { onOk() }
        findViewById<View>(R.id.dialog_common_cancel).setOnClickListener { onCancel() }
        // Because show() runs from init, the dialog appears before a subclass's own property
        // initializers run. The overridden handlers run only later, when a button is clicked.
        show()
    }

    open fun onOk() {
        dismiss()
    }

    open fun onCancel() {
        dismiss()
    }
}
