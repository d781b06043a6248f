/*
 * Builds the whole dialog in its constructor: the title as plain text and the message parsed as
 * HTML in legacy mode. A subclass supplies only clickOnDismiss, which runs from the button while
 * the dialog is still showing, just before it closes.
 */
package com.jalsarix.resturant.food.fragments.restaurent.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.core.text.HtmlCompat
import com.jalsarix.resturant.food.R

/**
 * The store's notice on the menu (title, HTML message). Dismiss calls clickOnDismiss, then closes;
 * the caller shows it.
 */
abstract class MenuPopUpDialog(context: Context, title: String, message: String) : Dialog(context) {
    init {
        setContentView(R.layout.menu_dialog_popup)
        findViewById<TextView>(R.id.menu_popup_title).text = title
        findViewById<TextView>(R.id.menu_popup_message).text =
            HtmlCompat.fromHtml(message, HtmlCompat.FROM_HTML_MODE_LEGACY)
        findViewById<View>(R.id.menu_popup_dismiss).setOnClickListener {
            clickOnDismiss()
            dismiss()
        }
    }

    abstract fun clickOnDismiss()
}
