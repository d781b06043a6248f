/*
 * Binds Transaction rows into WalletRowHolder, showing credits with a plus in green and debits
 * with a minus in red.
 */
package com.jalsarix.resturant.food.fragments.wallet.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.jalsarix.resturant.food.fragments.wallet.entity.Transaction

/**
 * Transaction history rows of the older wallet: name, date and signed amount.
 */
class TranctionHistoryAdapter(
    private val context: Context,
    private val list: ArrayList<Transaction>
) : RecyclerView.Adapter<WalletRowHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = WalletRowHolder.create(parent)

    override fun onBindViewHolder(holder: WalletRowHolder, position: Int) {
        val item = list[position]
        holder.title.text = item.name
        holder.subtitle.text = "${item.date}  ${item.number}"
        // The sign comes from isCredit, not from the amount. String.format uses the default
        // locale, so 12.5 shows as "12.50", or "12,50" where the locale uses a decimal comma.
        holder.value.text = (if (item.isCredit) "+" else "-") + String.format("%.2f", item.amount)
        // The colour is set on every bind because holders are reused; otherwise a recycled row
        // would keep the previous row's colour.
        holder.value.setTextColor(ContextCompat.getColor(context,
            if (item.isCredit) android.R.color.holo_green_dark else android.R.color.holo_red_dark))
    }

    override fun getItemCount() = list.size
}
