/*
 * Builds the promo list from one item layout that holds both a code-entry section and a coupon
 * section, and shows one of them by view type. Position 0 is always the code-entry row. Positions
 * 1 onward map to the non-null coupons not titled "Header", which are recomputed from items on
 * every bind and count, so edits to the shared list appear after a notify. Both kinds of Apply
 * button end in listener.onApply with a code: the typed text trimmed, or the coupon's own code.
 */
package com.jalsarix.resturant.food.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalsarix.resturant.food.R
import com.jalsarix.resturant.food.fragments.checkoutoption.entity.Coupon

/**
 * The promo list: one row to type a code, then the offered coupons, each with its own Apply.
 * Entries of [items] titled "Header" only mark the code row, which is shown once, first.
 */
class PromoListAdapter(
    private val activity: FragmentActivity,
    val items: MutableList<Coupon?>,
    private val listener: PromoListAdapterListener
) : RecyclerView.Adapter<PromoListAdapter.Holder>() {

    interface PromoListAdapterListener {
        fun onApply(promo: String)
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val header: View = view.findViewById(R.id.promoHeader)
        val coupon: View = view.findViewById(R.id.promoCoupon)
        val code: EditText = view.findViewById(R.id.etPromoCode)
        val title: TextView = view.findViewById(R.id.tvPromoTitle)
        val couponCode: TextView = view.findViewById(R.id.tvPromoCode)
        val details: TextView = view.findViewById(R.id.tvPromoDetails)
    }

    /**
     * Recomputed on each call; nulls and "Header" entries are dropped, e.g. [Header, A, null, B]
     * gives [A, B].
     */
    private fun coupons() = items.filterNotNull().filter { it.coupon_Title != HEADER }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        if (recyclerView.layoutManager == null) recyclerView.layoutManager = LinearLayoutManager(activity)
    }

    /**
     * Type 0 is the code-entry row and 1 a coupon; RecyclerView recycles holders only within a
     * type, so the visibility set at creation stays valid.
     */
    override fun getItemViewType(position: Int) = if (position == 0) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(
        LayoutInflater.from(activity).inflate(R.layout.checkout_item_promo, parent, false)
    ).apply {
        header.visibility = if (viewType == 0) View.VISIBLE else View.GONE
        coupon.visibility = if (viewType == 0) View.GONE else View.VISIBLE
        // Wired once at creation because the code-entry row never rebinds; the EditText is read
        // when the button is clicked.
        itemView.findViewById<View>(R.id.btnPromoApplyCode).setOnClickListener {
            listener.onApply(code.text.toString().trim())
        }
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // The code-entry row has no bound data.
        if (position == 0) return
        // Offset by one for the code-entry row: position 1 shows coupons()[0].
        val item = coupons()[position - 1]
        holder.title.text = item.coupon_Title.orEmpty()
        holder.couponCode.text = "Code: ${item.coupon_Code.orEmpty()}"
        // Only the parts that are present are joined, one per line; a coupon with no description
        // and no minimum shows just its expiry line.
        holder.details.text = listOfNotNull(
            item.coupon_Description,
            item.coupon_Min_Order?.let { "Minimum order: $it" },
            item.coupon_Expiry?.let { "Valid till: $it" }
        ).joinToString("\n")
        holder.itemView.findViewById<View>(R.id.btnPromoApply).setOnClickListener {
            listener.onApply(item.coupon_Code.orEmpty())
        }
    }

    /**
     * One more than the coupons for the code-entry row, so with no coupons the count is 1 and the
     * code row still shows.
     */
    override fun getItemCount() = coupons().size + 1

    companion object {
        private const val HEADER = "Header"
    }
}
