/*
 * One page per store slide from a fixed list; each page is an ImageView loaded from the slide's
 * link, with the title as its content description.
 */
package com.jalsarix.resturant.food.fragments.about.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.jalsarix.resturant.food.R
import com.jalsarix.resturant.food.fragments.about.entity.pageContentGallery.StoreSlides
import com.squareup.picasso.Picasso

/** Pages of the gallery pager: one full-size picture per store slide. */
class GalleryImageAdapter(private val list: ArrayList<StoreSlides>) : RecyclerView.Adapter<GalleryImageAdapter.Holder>() {

    /**
     * The inflated root must be an ImageView.
     */
    class Holder(val image: ImageView) : RecyclerView.ViewHolder(image)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(
        LayoutInflater.from(parent.context).inflate(R.layout.home_item_gallery, parent, false) as ImageView
    )

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val link = list[position].store_slide_Image_Link
        holder.image.contentDescription = list[position].store_slide_Title
        /**
         * Reset first so a reused page whose new slide has no link shows the placeholder, not the
         * last slide's picture.
         */
        holder.image.setImageResource(R.drawable.blue_placeholder)
        if (!link.isNullOrBlank()) Picasso.get().load(link).placeholder(R.drawable.blue_placeholder).into(holder.image)
    }

    override fun getItemCount() = list.size
}
