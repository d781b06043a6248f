/*
 * Binds one store's loyalty rows for PageAdapter, with an empty CommonCustomerStorePoint as the
 * loading placeholder.
 */
package com.jalsarix.resturant.food.fragments.wallet.adapter

import com.jalsarix.resturant.food.fragments.wallet.entity.CommonCustomerPoint
import com.jalsarix.resturant.food.fragments.wallet.entity.CommonCustomerStorePoint

/**
 * Loyalty statement rows of one store (description, date, signed points), paged.
 */
class StoreLoyaltyPageAdapter(items: ArrayList<CommonCustomerStorePoint>) :
    PageAdapter<CommonCustomerStorePoint>(items, { CommonCustomerStorePoint() }) {

    interface LoyaltyAdapterClick {
        fun onItemClick(commonCustomerPoint: CommonCustomerPoint)
    }

    override fun bind(holder: WalletRowHolder, item: CommonCustomerStorePoint) {
        holder.title.text = item.common_customer_point_Description.orEmpty()
        holder.subtitle.text = item.common_customer_point_Date.orEmpty()
        // Only "debit", in any case, gets a minus; "credit", null or any other type shows a plus.
        // For example, 15 debit points read "-15 Points", and a null count reads "+ Points".
        val sign = if ("debit".equals(item.common_customer_point_Type, true)) "-" else "+"
        holder.value.text = "$sign${item.common_customer_point_Points.orEmpty()} Points"
    }
}
