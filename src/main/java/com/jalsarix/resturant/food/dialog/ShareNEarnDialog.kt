/*
 * Built and displayed within its constructor from a message and a list of image URLs; OK and
 * Cancel only call their open hooks, whose defaults dismiss, so an override must dismiss to close.
 */
package com.jalsarix.resturant.food.dialog

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import com.jalsarix.resturant.food.R
import com.squareup.picasso.Picasso

/**
 * Share-and-earn invitation: the message and the first image of [images] (loaded with Picasso),
 * with OK / Cancel; shows itself when created. Subclasses handle onOk() and onCancel().
 */
open class ShareNEarnDialog(activity: Activity, message: String?, images: ArrayList<String?>) :
    Dialog(activity) {
    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_share_n_earn)
        // A null message shows as empty text.
        findViewById<TextView>(R.id.dialog_share_n_earn_message).text = message.orEmpty()
        // Takes the first URL that is neither null nor empty, e.g. [null, "", "a.jpg"] loads
        // a.jpg; with none, the image view is left as the layout has it.
        images.firstOrNull { !it.isNullOrEmpty() }?.let { url ->
            val image = findViewById<ImageView>(R.id.dialog_share_n_earn_image)
            image.visibility = View.VISIBLE
            Picasso.get().load(url).into(image)
        }
        findViewById<View>(R.id.dialog_share_n_earn_ok).setOnClickListener { onOk() }
        findViewById<View>(R.id.dialog_share_n_earn_cancel).setOnClickListener { onCancel() }
        show()
    }

    open fun onOk() {
        dismiss()
    }

    open fun onCancel() {
        dismiss()
    }
}
