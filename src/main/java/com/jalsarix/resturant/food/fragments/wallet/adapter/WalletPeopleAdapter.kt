/*
 * Shows a single fixed row whose tap calls onPeopleClick; the item count is always 1 and no data
 * list is involved.
 */
package com.jalsarix.resturant.food.fragments.wallet.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * The people row of the older wallet: one "New payment" entry that opens the payment screen.
 */
class WalletPeopleAdapter(
    private val context: Context,
    private val listener: PeopleAdapterClick
) : RecyclerView.Adapter<WalletRowHolder>() {

    interface PeopleAdapterClick {
        fun onPeopleClick()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = WalletRowHolder.create(parent)

    override fun onBindViewHolder(holder: WalletRowHolder, position: Int) {
        holder.title.text = "New payment"
        holder.subtitle.text = "Pay someone from your wallet"
        holder.value.text = ">"
        // Only one row exists, so the callback needs no position or item and the same listener is
        // set on every bind.
        holder.itemView.setOnClickListener { listener.onPeopleClick() }
    }

    override fun getItemCount() = 1
}
