/*
 * Shows wallet transactions page by page and reports the available balance through a
 * WalletInterface. onAttach builds the adapter, the divider and a PaginationListener, then asks
 * the WalletViewModel for the first page. Each later page is requested from the listener's
 * loadMoreItems, with currentPage as the offset and totalPage as the row count. onViewCreated
 * observes the loading flag and the transaction replies. Each reply adds rows, swaps the trailing
 * loading row and decides whether more pages exist. initializeInterface must be called before a
 * first successful reply carries a balance, because walletInterface is lateinit.
 */
package com.jalsarix.resturant.food.fragments.wallet

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.jalsarix.resturant.food.R
import com.jalsarix.resturant.food.base.AbstractFragment
import com.jalsarix.resturant.food.databinding.FragmentTransationNewBinding
import com.jalsarix.resturant.food.extensions.log
import com.jalsarix.resturant.food.fragments.auth.login.entity.Customer
import com.jalsarix.resturant.food.fragments.profile.managePastOrder.PaginationListener
import com.jalsarix.resturant.food.fragments.wallet.adapter.WalletTransactionPageAdapter
import com.jalsarix.resturant.food.fragments.wallet.entity.CommonCustomerBanking
import com.jalsarix.resturant.food.providers.BindFragment
import com.jalsarix.resturant.food.util.PreferenceUtility

import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.direct
import org.kodein.di.generic.instance

class TransationNewFragment : AbstractFragment(), KodeinAware {

    override val binding: FragmentTransationNewBinding by BindFragment(R.layout.fragment_transation_new)

    override val kodein: Kodein by kodein()

    // Builds the view model with the factory provided by Kodein.
    private val viewModel: WalletViewModel by lazy {
        ViewModelProvider(this, direct.instance<ViewModelProvider.Factory>()).get(WalletViewModel::class.java)
    }

    private var adapter: WalletTransactionPageAdapter? = null

    /**
     * Counts rows received so far, not pages: it grows by each reply's row count and is sent as
     * the first argument of getWalletTransaction, and 0 also marks the first load.
     */
    var currentPage = 0

    /**
     * This is the number of rows asked for per request; a reply shorter than this ends paging.
     */
    val totalPage = 5

    /**
     * The scroll listener reads this and isLastPage to decide whether loadMoreItems may run.
     */
    var isLoading = false

    var isLastPage = false

    private val mWalletTransactionsList: ArrayList<CommonCustomerBanking> = ArrayList()

    private lateinit var walletInterface: WalletInterface

    /**
     * Must be called before a successful first reply with a non-empty balance arrives, or reading
     * the lateinit field throws.
     */
    fun initializeInterface(mInterface: WalletInterface){
        walletInterface = mInterface
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.mloadingStatus.observe(viewLifecycleOwner,{
            // Only the first load drives the binding's loading state; later pages rely on the
            // adapter's loading row instead.
            if(currentPage == 0){
                binding.isLoading = it
            }
        })

        viewModel.mWalletTransaction.observe(viewLifecycleOwner,{
            // Any reply ends the running load, so a failed page can be asked for again.
            isLoading=false
            if ("success".equals(it.status, ignoreCase = true)) {
                it.banking_Available_Balance?.let {
                    // The balance is forwarded only for the first page, so later pages do not
                    // report it again.
                    if (it.isNotEmpty() && currentPage==0) {
                        walletInterface.onTotalBalanceChange(it)
                    }
                }
                // A later page is only requested after the previous reply appended a loading row,
                // so that row is removed before the new rows go in.
                if (currentPage!=0){
                    adapter!!.removeLoading()
                }
                // A reply at offset 0 replaces whatever the adapter already holds.
                if (currentPage==0) {
                    adapter?.clear()
                }
                it.common_customer_Banking?.let { rows ->
                    adapter!!.addItems(rows)
                    if (rows.isEmpty()){
                        isLastPage=true
                    }else{
                        // Example: a first reply of 5 rows sets currentPage to 5 and adds a
                        // loading row; a next reply of 3 rows sets it to 8 and, being under 5,
                        // marks the last page without a loading row.
                        currentPage += rows.size
                        if (rows.size <totalPage){
                            isLastPage = true
                        }else{
                            adapter!!.addLoading()
                        }
                    }
                    isLoading=false
                    // The empty state is taken from the adapter's itemCount after this reply's
                    // additions and removals.
                    binding.isNoData = adapter?.itemCount == 0
                }

            }

        })

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The stored object is cast with as, so a value that is not a Customer throws here; its
        // currency is passed to the adapter.
        val customerInfo: Customer = PreferenceUtility
                .getObject("user_info", Customer::class.java) as Customer

        log("Currency", customerInfo.common_customer_Currency)


        viewModel.context = requireContext()
        adapter = WalletTransactionPageAdapter(mWalletTransactionsList,customerInfo.common_customer_Currency)
        binding.apply {
            rvTransactions.adapter = adapter
            val dividerItemDecoration = DividerItemDecoration(requireContext(),
                    DividerItemDecoration.VERTICAL)
            val dividerDrawable: Drawable =  ContextCompat.getDrawable(requireContext(),R.drawable.thin_divider)!!
            dividerItemDecoration.setDrawable(dividerDrawable)
            rvTransactions.addItemDecoration(dividerItemDecoration)
            // The first request is sent with currentPage 0; its reply reaches the observers
            // registered in onViewCreated.
            viewModel.getWalletTransaction(currentPage, totalPage)
            rvTransactions.addOnScrollListener(object : PaginationListener(binding.rvTransactions.layoutManager as LinearLayoutManager) {
                override fun loadMoreItems() {
                    // Set before the request so the listener will not start another load until the
                    // observer clears the flag.
                    this@TransationNewFragment.isLoading = true
                    viewModel.getWalletTransaction(currentPage, totalPage)
                }
                override fun isLastPage(): Boolean {
                    return this@TransationNewFragment.isLastPage
                }
                override fun isLoading(): Boolean {
                    return this@TransationNewFragment.isLoading
                }

            })
        }

    }


}
