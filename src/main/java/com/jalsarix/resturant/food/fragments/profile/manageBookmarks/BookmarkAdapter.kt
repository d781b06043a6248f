/*
 * The adapter holds a caller-owned list of bookmarked stores. It binds each row from that list and
 * hands the row's BookmarkStore to the listener on a tap or a remove. It changes no data itself,
 * so the caller must update the list and notify the adapter.
 */
package com.jalsarix.resturant.food.fragments.profile.manageBookmarks

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalsarix.resturant.food.R
import com.jalsarix.resturant.food.fragments.profile.entity.BookmarkStore
import com.squareup.picasso.Picasso

/**
 * The bookmarked stores: tapping a row opens the store, "Remove" asks to drop the bookmark.
 */
class BookmarkAdapter(
    private val context: Context,
    private val items: ArrayList<BookmarkStore>,
    private val listener: BookmarkAdapterListener
) : RecyclerView.Adapter<BookmarkAdapter.BookmarkHolder>() {

    /**
     * Both callbacks receive the store bound to that row.
     */
    interface BookmarkAdapterListener {
        fun onRemove(bookmarkStore: BookmarkStore)
        fun onItemClick(bookmarkStore: BookmarkStore)
    }

    /**
     * Looks up the three views once per holder, so binding does not search the row again.
     */
    class BookmarkHolder(view: View) : RecyclerView.ViewHolder(view) {
        val logo: ImageView = view.findViewById(R.id.ivBookmarkLogo)
        val name: TextView = view.findViewById(R.id.tvBookmarkName)
        val remove: View = view.findViewById(R.id.tvBookmarkRemove)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookmarkHolder =
        BookmarkHolder(LayoutInflater.from(context).inflate(R.layout.account_item_bookmark, parent, false))

    /**
     * Runs again whenever a holder is reused for another position, so every view and listener is
     * reset here.
     */
    override fun onBindViewHolder(holder: BookmarkHolder, position: Int) {
        val store = items[position]
        holder.name.text = store.store_Name ?: ""
        val logo = store.store_Logo
        // Clearing the image for a blank logo keeps a reused row from showing the previous store's
        // logo.
        if (!logo.isNullOrBlank()) Picasso.get().load(logo).into(holder.logo) else holder.logo.setImageDrawable(null)
        // The listeners capture this bind's store, so after a reuse a tap reports the store now
        // shown, not an older one.
        holder.itemView.setOnClickListener { listener.onItemClick(store) }
        holder.remove.setOnClickListener { listener.onRemove(store) }
    }

    override fun getItemCount(): Int = items.size
}
