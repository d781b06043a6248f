/*
 * Shows a list of coupons in a RecyclerView and reports the one the user picks. Each row is
 * inflated from menu_item_coupon and filled from the Coupon at its position, and its apply view
 * calls the listener with that Coupon. The adapter reads the caller's items list directly, so
 * changes to that list show only after the caller notifies the adapter.
 */
package com.jalsarix.resturant.food.restrurentDetails.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalsarix.resturant.food.R
import com.jalsarix.resturant.food.fragments.checkoutoption.entity.Coupon

/**
 * The store's coupons on the basket; Apply hands the coupon to the listener.
 */
class RestaurentCouponsAdapter(
    val items: ArrayList<Coupon>,
    private val listener: RestCouponAdapterListener
) : RecyclerView.Adapter<RestaurentCouponsAdapter.Holder>() {

    interface RestCouponAdapterListener {
        fun onApply(coupon: Coupon)
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val code: TextView = view.findViewById(R.id.menu_coupon_code)
        val text: TextView = view.findViewById(R.id.menu_coupon_text)
        val apply: View = view.findViewById(R.id.menu_coupon_apply)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.menu_item_coupon, parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val coupon = items[position]
        holder.code.text = coupon.coupon_Code
        // The title is shown whenever it is non-null; only a null title falls back to the
        // description, so an empty title shows as blank.
        holder.text.text = coupon.coupon_Title ?: coupon.coupon_Description
        holder.apply.setOnClickListener { listener.onApply(coupon) }
    }
}
