/*
 * Binds wallet statement rows for PageAdapter, with an empty CommonCustomerBanking as the loading
 * placeholder.
 */
package com.jalsarix.resturant.food.fragments.wallet.adapter

import com.jalsarix.resturant.food.fragments.wallet.entity.CommonCustomerBanking

/**
 * Wallet statement rows (description, date, signed amount in the customer's currency), paged.
 */
class WalletTransactionPageAdapter(
    items: ArrayList<CommonCustomerBanking>,
    private val currency: String
) : PageAdapter<CommonCustomerBanking>(items, { CommonCustomerBanking() }) {

    override fun bind(holder: WalletRowHolder, item: CommonCustomerBanking) {
        holder.title.text = item.common_customer_banking_Description.orEmpty()
        holder.subtitle.text = item.common_customer_banking_Date.orEmpty()
        val sign = if ("debit".equals(item.common_customer_banking_Type, true)) "-" else "+"
        // The text is sign, then currency, then amount. For example, a debit of "4.50" with
        // currency "£" gives "-£4.50", and a null amount leaves only the sign and currency.
        holder.value.text = "$sign$currency${item.common_customer_banking_Amount.orEmpty()}"
    }
}
