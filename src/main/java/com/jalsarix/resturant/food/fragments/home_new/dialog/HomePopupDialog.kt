/*
 * Shows a popup as soon as it is constructed, displaying either an image loaded from a URL or a
 * block of HTML text, chosen by the type argument. All setup runs in the init block: it inflates
 * the binding, fills the content, wires the close icon, sizes the window to full width and finally
 * calls show(), so creating an instance is enough to display it. Subclasses supply clickOnDismiss,
 * which runs when the close icon is tapped, just before the dialog closes.
 */
package com.jalsarix.resturant.food.fragments.home_new.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import com.jalsarix.resturant.food.R
import com.jalsarix.resturant.food.databinding.HomePopupDialogBinding
import com.squareup.picasso.Picasso

abstract class HomePopupDialog(
    context: Context,
    type: String,
    value: String
) :
    Dialog(context) {

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        val binding: HomePopupDialogBinding =
            DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.home_popup_dialog, null, false)
        setContentView(binding.root)

        // A type of "image" treats value as an image URL. Any other type renders value as HTML
        // text.
        if (type == "image") {
            // A blank or whitespace-only URL skips loading and leaves every view at the visibility
            // the layout gives it.
            if (value.isNotEmpty() && value.trim().isNotEmpty()) {
                Picasso.get().load(value)
                    .placeholder(R.drawable.blue_placeholder).into(binding.imagePopup)
                binding.tvAbout.visibility = View.GONE
                binding.layout2.visibility = View.VISIBLE
            }
        }
        else {
            // Html.FROM_HTML_MODE_LEGACY exists only from API 24, so older devices use the
            // single-argument fromHtml.
            if (Build.VERSION.SDK_INT >= 24) {
                binding.tvAbout.text = Html.fromHtml(value, Html.FROM_HTML_MODE_LEGACY)
                binding.imagePopup.visibility = View.GONE
                binding.layout2.visibility = View.VISIBLE
            }
            else {
                binding.tvAbout.text = Html.fromHtml(value)
                binding.imagePopup.visibility = View.GONE
                binding.layout2.visibility = View.VISIBLE
            }
        }

        // Because setCancelable(false) is set below, back presses and outside taps do not close
        // the dialog, which leaves this icon as the close path; the subclass callback runs before
        // dismiss.
        binding.crossIcon.setOnClickListener {
            clickOnDismiss()
            dismiss()
        }

        //************* SET DIALOG SIZE**********//
        setCancelable(false)
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val layoutParams = WindowManager.LayoutParams()
        layoutParams.copyFrom(window!!.attributes)
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        window!!.attributes = layoutParams
        //************* END SET DIALOG SIZE **********//

        show()
    }
    abstract fun clickOnDismiss()
}
