/*
 * Shows one slider image per entry, starting from a default image chosen by position. It loads the
 * entry's remote link over that default when the link has non-blank text. Every item tap calls the
 * shared HomeCategoryListener without a position, so the receiver cannot tell which slide was
 * touched.
 */
package com.jalsarix.resturant.food.fragments.home_new.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jalsarix.resturant.food.databinding.HomeImageSliderBinding
import com.jalsarix.resturant.food.extensions.arrayDefaultImage
import com.jalsarix.resturant.food.fragments.home_new.entity.Data
import com.squareup.picasso.Picasso

class HomeSliderImageAdapter(private val context: Context, private val list: ArrayList<Data>,
                private var cellClickListener: HomeCategoryListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The generated binding's inflate is used with the parent's context, so no null check on
        // the binding is needed.
        return MyViewHolder(HomeImageSliderBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as MyViewHolder).bind(position)
        holder.itemView.setOnClickListener {
        cellClickListener.onClickViewItem()
        }
    }

    override fun getItemCount(): Int {
        return  list.size
    }

    private inner class MyViewHolder(val binding: HomeImageSliderBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(position: Int) {
        val data=list[position]
            binding.slider=data
            // Same four-entry cycle of default images: position 6 gives index 2.
            val index=position%4
            binding.imageView.setImageResource(arrayDefaultImage[index])
            if (data.website_slideshow_Image_Link != null && data.website_slideshow_Image_Link!!.isNotEmpty() &&
                data.website_slideshow_Image_Link!!.trim().isNotEmpty()) {
                // Unlike the offer and info cards, no fit or centerCrop is requested here.
                Picasso.get().load(data.website_slideshow_Image_Link).
                    placeholder(arrayDefaultImage[index]).into(binding.imageView)
            }
        }
    }
}
