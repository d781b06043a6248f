/*
 * Shows the points statement in the wallet's shared row layout. Each row gets description, date
 * and points, and null items or fields show as empty text.
 */
package com.jalsarix.resturant.food.fragments.profile.shareEarnPoint

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jalsarix.resturant.food.fragments.wallet.adapter.WalletRowHolder

/**
 * Points statement rows: description, date and points.
 */
class PointsRecyclerAdapter(private val list: ArrayList<CustomerPoint?>) :
    RecyclerView.Adapter<WalletRowHolder>() {

    /**
     * Reuses WalletRowHolder.create, so these rows share the wallet list's layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = WalletRowHolder.create(parent)

    override fun onBindViewHolder(holder: WalletRowHolder, position: Int) {
        val item = list[position]
        // orEmpty turns a null item or field into "", so a reused row never keeps old text.
        holder.title.text = item?.common_customer_point_Description.orEmpty()
        holder.subtitle.text = item?.common_customer_point_Date.orEmpty()
        // Points "120" show as "120 Points"; a null value shows as " Points".
        holder.value.text = "${item?.common_customer_point_Points.orEmpty()} Points"
    }

    override fun getItemCount() = list.size
}
