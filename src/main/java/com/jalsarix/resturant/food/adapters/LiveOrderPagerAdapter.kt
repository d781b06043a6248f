/*
 * Binds each live order to one pager page and forwards page actions to listeners that the host
 * sets after construction. Dismiss and track share one click listener, told apart by its Boolean,
 * and ratings go to a separate listener. Until a listener is set, its taps do nothing.
 */
package com.jalsarix.resturant.food.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalsarix.resturant.food.R
import com.jalsarix.resturant.food.liveOrders.LiveOrder

/**
 * Pages of the home live-order pager: store, status and total; "Track order" and the row tap
 * report (order, false), the cross reports (order, true) = dismiss; a delivered order shows a
 * rating bar whose choice goes to the rate listener.
 */
class LiveOrderPagerAdapter(
    private val context: Context,
    private val orders: MutableList<LiveOrder>
) : RecyclerView.Adapter<LiveOrderPagerAdapter.Holder>() {

    private var clickListener: ((LiveOrder, Boolean) -> Unit)? = null
    private var rateListener: ((LiveOrder, Float) -> Unit)? = null

    fun setLiveOrderClickListener(listener: (LiveOrder, Boolean) -> Unit) {
        clickListener = listener
    }

    fun setLiveOrderRateListener(listener: (LiveOrder, Float) -> Unit) {
        rateListener = listener
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val store: TextView = view.findViewById(R.id.home_live_store)
        val status: TextView = view.findViewById(R.id.home_live_status)
        val dismiss: View = view.findViewById(R.id.home_live_dismiss)
        val rating: RatingBar = view.findViewById(R.id.home_live_rating)
        val track: Button = view.findViewById(R.id.home_live_track)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(context).inflate(R.layout.home_item_live_order, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val order = orders[position]
        holder.store.text = order.store_Name
        // Nulls are dropped and the rest are joined by two spaces, so "Delivered" and "12.50" give
        // "Delivered  12.50". With no total, only the status shows.
        holder.status.text = listOfNotNull(order.pos_basket_Status, order.pos_basket_Total).joinToString("  ")
        // Ignores case, and a null status counts as not delivered.
        val delivered = order.pos_basket_Status.equals("Delivered", true)
        holder.rating.visibility = if (delivered) View.VISIBLE else View.GONE
        // Cleared before the reset, so setting the rating to 0 on a recycled page cannot reach the
        // listener bound to the previous order.
        holder.rating.onRatingBarChangeListener = null
        holder.rating.rating = 0f
        // Only user changes above 0 are reported. The bar resets to 0 on every bind, so a chosen
        // rating is not kept on screen after rebinding.
        holder.rating.setOnRatingBarChangeListener { _, rate, fromUser ->
            if (fromUser && rate > 0) rateListener?.invoke(order, rate)
        }
        holder.dismiss.setOnClickListener { clickListener?.invoke(order, true) }
        holder.track.setOnClickListener { clickListener?.invoke(order, false) }
        holder.itemView.setOnClickListener { clickListener?.invoke(order, false) }
    }

    override fun getItemCount() = orders.size
}
