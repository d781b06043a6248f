/*
 * Lists restaurant information entries, each with a text and an image in circleImage. Binding sets
 * the data-binding variable and writes the entry's text into infoDesc directly. It then shows a
 * default image chosen by position and loads the remote image over it when the link has non-blank
 * text.
 */
package com.jalsarix.resturant.food.fragments.home_new.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.jalsarix.resturant.food.R
import com.jalsarix.resturant.food.databinding.RestroInfoItemBinding
import com.jalsarix.resturant.food.extensions.arrayDefaultImage
import com.jalsarix.resturant.food.fragments.home_new.entity.Data
import com.squareup.picasso.Picasso

class RestroInfoAdapter(private val context: Context,internal var list: ArrayList<Data>): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolderRec(LayoutInflater.from(context).inflate(R.layout.restro_info_item, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ViewHolderRec -> holder.bind(position)
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    private inner class ViewHolderRec(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The !! requires restro_info_item to be a data-binding layout, since DataBindingUtil.bind
         * returns null otherwise.
         */
        val binding: RestroInfoItemBinding = DataBindingUtil.bind(itemView)!!
        fun bind(position: Int) {
            val data=list[position]
            binding.info=data
            // Position 6 gives index 2, the same four-entry cycle the other home adapters use.
            val index=position%4
            binding.circleImage.setImageResource(arrayDefaultImage[index])
            // The text is set on every bind, so a recycled holder shows the current entry's text,
            // and a null text leaves the view empty.
            binding.infoDesc.text=data.website_information_Text
            if (data.website_information_Image_Link != null && data.website_information_Image_Link!!.isNotEmpty() &&
                data.website_information_Image_Link!!.trim().isNotEmpty()) {
                // fit and centerCrop scale the download to the view's measured size and crop the
                // overflow. The default image shows until the download arrives.
                Picasso.get().load(data.website_information_Image_Link).fit().centerCrop()
                    .placeholder(arrayDefaultImage[index]).into(binding.circleImage)
            }

        }
    }
}
