/*
 * Displays itself from its constructor with either an image or HTML text, and leaves the close
 * button as the only way out; subclasses supply clickOnDismiss, which runs just before the dialog
 * closes.
 */
package com.jalsarix.resturant.food.fragments.about.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.core.text.HtmlCompat
import com.jalsarix.resturant.food.R
import com.squareup.picasso.Picasso

/**
 * The About page popup, shown as soon as it is created: popupType "image" shows popupValue as an
 * image URL, any other type as HTML text. Only the cross closes it, after clickOnDismiss().
 */
abstract class AboutPopUpDialog(
    context: Context,
    popupType: String?,
    popupValue: String
) : Dialog(context) {

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.home_dialog_about_popup)
        if (popupType == "image") {
            // A blank link shows neither image nor text, only the close button.
            if (popupValue.isNotBlank()) {
                val image = findViewById<ImageView>(R.id.home_about_popup_image)
                image.visibility = View.VISIBLE
                Picasso.get().load(popupValue).placeholder(R.drawable.blue_placeholder).into(image)
            }
        } else {
            findViewById<TextView>(R.id.home_about_popup_text).apply {
                visibility = View.VISIBLE
                // Text mode renders popupValue as HTML, so tags in it are applied rather than
                // shown.
                text = HtmlCompat.fromHtml(popupValue, HtmlCompat.FROM_HTML_MODE_LEGACY)
            }
        }
        findViewById<View>(R.id.home_about_popup_close).setOnClickListener {
            clickOnDismiss()
            dismiss()
        }
        // With cancelling off, the back key and outside taps are ignored.
        setCancelable(false)
        // Full screen width, height following the content.
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        show()
    }

    abstract fun clickOnDismiss()
}
