/*
 * Callback contract through which wallet pages report a new total balance and loyalty item clicks.
 */
package com.jalsarix.resturant.food.fragments.wallet

import com.jalsarix.resturant.food.fragments.wallet.entity.CommonCustomerPoint

interface WalletInterface {
    fun onTotalBalanceChange(totalBalance : String)
    fun onLoyaltiItemClick(commonCustomerPoint : CommonCustomerPoint)
}
