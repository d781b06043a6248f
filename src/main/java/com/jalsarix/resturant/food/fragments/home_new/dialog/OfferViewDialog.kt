/*
 * Shows a full-width detail popup for the offer at position in list as soon as it is constructed:
 * header, text, price with the store currency, and an image. The position also drives the styling:
 * odd positions get a white card with black text, and position modulo 4 picks a fallback image.
 * The close icon calls the subclass's clickOnDismiss and then dismisses. The order button
 * dismisses and then notifies the HomeCategoryListener.
 */
package com.jalsarix.resturant.food.fragments.home_new.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import com.jalsarix.resturant.food.R
import com.jalsarix.resturant.food.databinding.OfferViewDialogBinding
import com.jalsarix.resturant.food.extensions.getArrayDefaultImage
import com.jalsarix.resturant.food.fragments.home_new.adapter.HomeCategoryListener
import com.jalsarix.resturant.food.fragments.home_new.entity.Data
import com.jalsarix.resturant.food.util.Util
import com.squareup.picasso.Picasso

abstract class OfferViewDialog(
    context: Context,
    position: Int,
    var list: ArrayList<Data>,
    private val cellClickListener: HomeCategoryListener
) :
    Dialog(context) {

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val binding: OfferViewDialogBinding =
            DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.offer_view_dialog, null, false)
        setContentView(binding.root)

        // position must be a valid index into list, or these reads throw
        // IndexOutOfBoundsException.
        binding.lblProducrNameDig.text = list[position].website_offer_Header
        binding.lblDescrDig.text = list[position].website_offer_Text

        // An empty price hides the amount with INVISIBLE, which keeps its space in the layout.
        when (list[position].website_offer_Price?.isEmpty()) {
            true -> binding.lblAmountDig.visibility = View.INVISIBLE
            else -> {
                binding.lblAmountDig.text = "${Util.getStoredetails()?.store_Currency} ${list[position].website_offer_Price}"
            }
        }
        if (position % 2 != 0) {
            binding.materialCardDig.setCardBackgroundColor(Color.WHITE)
            binding.lblProducrNameDig.setTextColor(Color.BLACK)
            binding.lblDescrDig.setTextColor(Color.BLACK)
            binding.lblAmountDig.setTextColor(Color.BLACK)
            binding.orderBtnDig.background = context.getDrawable(R.drawable.blue_button_bg)
        }
        // Cycles through four default-image slots, so position 6 gives index 2. That image shows
        // at once and stays as the placeholder while the URL loads.
        val defaultImage = position % 4
        binding.imageView5.setImageResource(getArrayDefaultImage()[defaultImage])
        if (list[position].website_offer_Image_Link?.isNotEmpty() == true
            && list[position].website_offer_Image_Link?.trim()?.isNotEmpty() == true) {
            Picasso.get().load(list[position].website_offer_Image_Link)
                .fit().centerCrop()
                .placeholder(getArrayDefaultImage()[defaultImage]).into(binding.imageView5)
        }


        binding.crossIcon.setOnClickListener {
            clickOnDismiss()
            dismiss()
        }

        // The popup is dismissed before the listener is told about the click.
        binding.orderBtnDig.setOnClickListener {
            dismiss()
            cellClickListener.onClickViewItem()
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
