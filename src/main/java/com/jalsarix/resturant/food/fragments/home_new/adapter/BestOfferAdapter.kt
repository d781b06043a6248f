/*
 * Binds offer entries to cards in a RecyclerView, each with a name, description, optional price
 * label and image. Each bind sets the data-binding variable, picks colours by row parity, and
 * shows a default image from arrayDefaultImage. It then loads the offer's remote image over that
 * default when a link is present. Tapping the order button reports to the HomeCategoryListener.
 * Tapping the image, name, description or price opens an OfferViewDialog built from that row's
 * position and the whole list.
 */
package com.jalsarix.resturant.food.fragments.home_new.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.jalsarix.resturant.food.R
import com.jalsarix.resturant.food.databinding.RecomendedItemBinding
import com.jalsarix.resturant.food.extensions.arrayDefaultImage
import com.jalsarix.resturant.food.fragments.home_new.dialog.OfferViewDialog
import com.jalsarix.resturant.food.fragments.home_new.entity.Data
import com.jalsarix.resturant.food.util.Util
import com.squareup.picasso.Picasso

class BestOfferAdapter(private val context: Context, internal var list: ArrayList<Data>, private var cellClickListener: HomeCategoryListener)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolderRec(LayoutInflater.from(context).inflate(R.layout.recomended_item, parent, false))

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ViewHolderRec -> holder.bind(position)
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    inner class ViewHolderRec(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * DataBindingUtil.bind returns null when the view is not a data-binding layout, so the !!
         * requires recomended_item to be one.
         */
        val binding: RecomendedItemBinding = DataBindingUtil.bind(itemView)!!
        fun bind(position: Int) {
            val data=list[position]
            binding.offer=data
            // A null or empty price hides the label. INVISIBLE keeps the label's space, so cards
            // keep the same layout.
            if (data.website_offer_Price.isNullOrEmpty())
                binding.lblAmount.visibility=View.INVISIBLE
            else {
             // Both branches set visibility because holders are recycled: a label hidden for an
             // earlier row would otherwise stay hidden. With currency "$" and price "12" the label
             // reads "$ 12".
             binding.lblAmount.visibility=View.VISIBLE
             binding.lblAmount.text=Util.getStoredetails()?.store_Currency+" "+data.website_offer_Price
            }


            // Odd rows use a white card with dark text, even rows the layout's own colours
            if (position%2!=0){
                binding.materialCard.setCardBackgroundColor(Color.WHITE)
                binding.lblProducrName.setTextColor(Color.BLACK)
                binding.lblDescr.setTextColor(Color.BLACK)
                binding.lblAmount.setTextColor(Color.BLACK)
                // The button background alternates too. Every colour is set in both branches, so a
                // recycled card never keeps the previous row's scheme.
                binding.orderBtn.background=context.getDrawable(R.drawable.blue_button_bg)
            } else {
                binding.materialCard.setCardBackgroundColor(context.getColor(R.color.colorPrimary))
                binding.lblProducrName.setTextColor(Color.WHITE)
                binding.lblDescr.setTextColor(Color.WHITE)
                binding.lblAmount.setTextColor(Color.WHITE)
                binding.orderBtn.background=context.getDrawable(R.color.color_yellow)
            }

            // Default images cycle through four entries of arrayDefaultImage, so position 5 gives
            // index 1 and position 8 gives index 0.
            val index=position%4

            binding.imageView5.setImageResource(arrayDefaultImage[index])

            // Only a link with non-whitespace text is loaded, and the default image for this index
            // serves as the placeholder while it loads.
            if (data.website_offer_Image_Link != null && data.website_offer_Image_Link!!.isNotEmpty() &&
                data.website_offer_Image_Link!!.trim().isNotEmpty()) {
                Picasso.get().load(data.website_offer_Image_Link).fit().centerCrop()
                    .placeholder(arrayDefaultImage[index]).into(binding.imageView5)
            }

// Listeners are reassigned on every bind, so a recycled holder acts for its current row only.
binding.orderBtn.setOnClickListener{
    cellClickListener.onClickViewItem()
}

            // This tap and the three below each construct an OfferViewDialog with the tapped
            // position, the full list and the listener. The empty clickOnDismiss means the card
            // does nothing when the dialog is dismissed.
            binding.imageView5.setOnClickListener{
                object : OfferViewDialog(context, position,list,cellClickListener){
                    override fun clickOnDismiss() {

                    }

                }
            }
            binding.lblProducrName.setOnClickListener{
                object : OfferViewDialog(context, position,list,cellClickListener){
                    override fun clickOnDismiss() {

                    }

                }
            }
            binding.lblDescr.setOnClickListener{
                object : OfferViewDialog(context, position,list,cellClickListener){
                    override fun clickOnDismiss() {

                    }

                }

        }
        binding.lblAmount.setOnClickListener{
                object : OfferViewDialog(context, position,list,cellClickListener){
                    override fun clickOnDismiss() {

                    }

                }
        }


        }




    }
}
