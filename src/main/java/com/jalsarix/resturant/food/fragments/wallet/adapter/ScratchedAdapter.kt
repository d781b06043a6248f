/*
 * Binds each won coupon into a WalletRowHolder. A coupon shows its code when isOpened is 1 and a
 * prompt with "?" otherwise. A tap goes to the wheel or scratch callback according to coupon_Type.
 * Only "wheel", in any case, counts as a wheel; every other type, null included, counts as
 * scratch.
 */
package com.jalsarix.resturant.food.fragments.wallet.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jalsarix.resturant.food.fragments.auth.login.entity.CommonCustomerCoupon

/**
 * Coupons won by the customer: opened ones show their code, the others wait to be scratched or
 * spun ("wheel" coupons); a tap is reported to the listener by the coupon's type.
 */
class ScratchedAdapter(
    private val context: Context,
    private val list: ArrayList<CommonCustomerCoupon>,
    private val listener: ScratchAdapterListener
) : RecyclerView.Adapter<WalletRowHolder>() {

    interface ScratchAdapterListener {
        fun onScratchItemClick(coupon: CommonCustomerCoupon, position: Int)
        fun onWheelItemClick(coupon: CommonCustomerCoupon, position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = WalletRowHolder.create(parent)

    override fun onBindViewHolder(holder: WalletRowHolder, position: Int) {
        val coupon = list[position]
        val isWheel = "wheel".equals(coupon.coupon_Type, true)
        holder.title.text = coupon.coupon_Title.orEmpty()
        // Any value other than 1, such as 0, shows the prompt instead of the code.
        if (coupon.isOpened == 1) {
            holder.subtitle.text = "Code"
            holder.value.text = coupon.coupon_Code.orEmpty()
        } else {
            holder.subtitle.text = if (isWheel) "Tap to spin" else "Tap to scratch"
            holder.value.text = "?"
        }
        holder.itemView.setOnClickListener {
            // The position is read at tap time, not captured at bind, so the listener gets the
            // row's current index and item after insertions or removals. A tap during a pending
            // change, which has no position, is dropped.
            val pos = holder.adapterPosition
            if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
            if (isWheel) listener.onWheelItemClick(list[pos], pos)
            else listener.onScratchItemClick(list[pos], pos)
        }
    }

    override fun getItemCount() = list.size
}
