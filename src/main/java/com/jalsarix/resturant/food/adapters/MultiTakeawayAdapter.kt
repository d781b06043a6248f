/*
 * Shows a list of stores as RecyclerView rows, each with its logo, name and address, and passes
 * the tapped store to a MultiTakeawayClickListener. A row's views are looked up once per holder
 * and then rebound by position from the fixed list. The logo is first reset to the placeholder,
 * and a download starts only when the store has a non-blank logo URL.
 */
package com.jalsarix.resturant.food.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalsarix.resturant.food.MultiTakeawayClickListener
import com.jalsarix.resturant.food.R
import com.jalsarix.resturant.food.models.basicdata.MProducts
import com.squareup.picasso.Picasso

/**
 * Rows of stores (logo, name, address); a tap hands the store to the listener.
 */
class MultiTakeawayAdapter(
    private val activity: Activity?,
    private val list: List<MProducts>,
    private val listener: MultiTakeawayClickListener
) : RecyclerView.Adapter<MultiTakeawayAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val logo: ImageView = view.findViewById(R.id.home_store_logo)
        val name: TextView = view.findViewById(R.id.home_store_name)
        val address: TextView = view.findViewById(R.id.home_store_address)
    }

    /**
     * Inflates with the activity's context when one was given, otherwise with the parent's;
     * attachToRoot is false because RecyclerView adds the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(
        LayoutInflater.from(activity ?: parent.context).inflate(R.layout.home_item_multi_takeaway, parent, false)
    )

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val store = list[position]
        holder.name.text = store.store_Name
        holder.address.text = store.store_Address
        holder.logo.setImageResource(R.drawable.blue_placeholder)
        // A null or blank logo skips Picasso, so the placeholder set just above stays.
        if (!store.store_Logo.isNullOrBlank())
            Picasso.get().load(store.store_Logo).placeholder(R.drawable.blue_placeholder).into(holder.logo)
        // The listener is set again on every bind, so a recycled row reports the store it shows
        // now.
        holder.itemView.setOnClickListener { listener.onCellClickListener(store) }
    }

    override fun getItemCount() = list.size
}
