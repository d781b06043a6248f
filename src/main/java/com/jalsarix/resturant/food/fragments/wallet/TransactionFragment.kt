/*
 * Shows a scrolling list of generated transactions. When the view is created, the list is refilled
 * with fixed sample rows and handed to a TranctionHistoryAdapter on rvTransactions, and the
 * toolbar's navigation button goes back.
 */
package com.jalsarix.resturant.food.fragments.wallet

import android.os.Bundle
import android.view.View

import com.jalsarix.resturant.food.R
import com.jalsarix.resturant.food.base.AbstractFragment
import com.jalsarix.resturant.food.databinding.FragmentTransactionBinding
import com.jalsarix.resturant.food.fragments.wallet.adapter.TranctionHistoryAdapter
import com.jalsarix.resturant.food.fragments.wallet.entity.Transaction
import com.jalsarix.resturant.food.providers.BindFragment

import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein

class TransactionFragment : AbstractFragment(), KodeinAware {

    override val binding: FragmentTransactionBinding by BindFragment(R.layout.fragment_transaction)

    override val kodein: Kodein by kodein()

    val transactionHistoryList: ArrayList<Transaction> = arrayListOf()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setData runs before the adapter is built, so the adapter starts with all 30 rows; it
        // clears the list first, so recreating the view does not double the entries.
        setData()
        val tranctionHistoryAdapter = TranctionHistoryAdapter(requireContext(),transactionHistoryList)
        binding.apply {
            toolbar.setNavigationOnClickListener { navigateBack() }
            rvTransactions.adapter = tranctionHistoryAdapter
        }
    }

    // Fills the list with sample entries; every fourth one is a debit.
    private fun setData() {
        transactionHistoryList.clear()
        // For i = 8, i % 4 is 0, so that row gets 10000.0 and false, while i = 7 gets 2000.0 and
        // true; 7 of the 30 rows take the first form.
        for (i in 1..30){
            if (i % 4 == 0){
                transactionHistoryList.add(Transaction("User $i", 10000.0, "811600000$i", "$i June 2021", false))
            } else {
                transactionHistoryList.add(Transaction("User $i", 2000.0, "811600000$i", "$i June 2021", true))
            }
        }

    }
}
