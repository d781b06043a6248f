/*
 * Provides the shared wallet row holder and an adapter base for paged lists. The adapter uses the
 * caller's ArrayList itself, not a copy, so every add or remove here also changes that list. While
 * isLoaderVisible is set, the last element is a placeholder from loadingItem that shows as a
 * loading row and is never bound. Call removeLoading before addItems, because addItems appends
 * after whatever is last, loader included.
 */
package com.jalsarix.resturant.food.fragments.wallet.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalsarix.resturant.food.R

/**
 * Holder of the plain wallet row: a title, a subtitle and a value on the right.
 */
class WalletRowHolder(view: View) : RecyclerView.ViewHolder(view) {
    val title: TextView = view.findViewById(R.id.wallet_row_title)
    val subtitle: TextView = view.findViewById(R.id.wallet_row_subtitle)
    val value: TextView = view.findViewById(R.id.wallet_row_value)

    companion object {
        // It is inflated with attachToRoot false, so the caller adds the view: RecyclerView does
        // this itself, while a plain LinearLayout needs addView.
        fun create(parent: ViewGroup) = WalletRowHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.wallet_item_row, parent, false)
        )
    }
}

/**
 * A paged list: rows of [items] plus, while more can be loaded, one trailing loading row
 * (a [loadingItem] placeholder kept at the end of the list).
 */
abstract class PageAdapter<T>(
    private val items: ArrayList<T>,
    private val loadingItem: () -> T
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var isLoaderVisible = false

    abstract fun bind(holder: WalletRowHolder, item: T)

    /**
     * Only the last position is the loader, and only while the flag is set. For example, with 10
     * rows plus the loader, the size is 11 and position 10 gets VIEW_LOADING.
     */
    override fun getItemViewType(position: Int) =
        if (isLoaderVisible && position == items.size - 1) VIEW_LOADING else VIEW_ITEM

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == VIEW_LOADING) object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.wallet_item_loading, parent, false)
        ) {} else WalletRowHolder.create(parent)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Loading holders are anonymous and skip this check, so subclasses never receive the
        // placeholder.
        if (holder is WalletRowHolder) bind(holder, items[position])
    }

    override fun getItemCount() = items.size

    fun addItems(list: List<T>) {
        val start = items.size
        items.addAll(list)
        // Only the new range is announced, so existing rows are not rebound. An empty list inserts
        // nothing.
        notifyItemRangeInserted(start, list.size)
    }

    fun addLoading() {
        isLoaderVisible = true
        // Each call adds a fresh placeholder from loadingItem; calling it twice leaves two, and
        // only the last one counts as the loader.
        items.add(loadingItem())
        notifyItemInserted(items.size - 1)
    }

    fun removeLoading() {
        // Without a visible loader this returns, so a real last row is never dropped by a repeated
        // call.
        if (!isLoaderVisible || items.isEmpty()) return
        isLoaderVisible = false
        val last = items.size - 1
        items.removeAt(last)
        notifyItemRemoved(last)
    }

    fun clear() {
        isLoaderVisible = false
        items.clear()
        // Every row goes at once, so a full refresh replaces range notifications.
        notifyDataSetChanged()
    }

    private companion object {
        const val VIEW_ITEM = 0
        const val VIEW_LOADING = 1
    }
}
