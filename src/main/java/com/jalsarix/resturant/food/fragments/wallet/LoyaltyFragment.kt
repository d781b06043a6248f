/*
 * Shows the customer's point balance for the product id held in preferences, and pages through
 * that product's store point entries in a list. onAttach builds the list and requests the
 * customer's points. The mLoyaltyPoints observer finds the matching product, shows its balance and
 * requests store points. The mStoreLoyaltyPoints observer fills the adapter and updates
 * currentPage, isLastPage and isLoading, which the scroll listener reads before asking for more.
 */
package com.jalsarix.resturant.food.fragments.wallet

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalsarix.resturant.food.R
import com.jalsarix.resturant.food.base.AbstractFragment
import com.jalsarix.resturant.food.databinding.FragmentLoyaltyBinding
import com.jalsarix.resturant.food.fragments.profile.managePastOrder.PaginationListener
import com.jalsarix.resturant.food.fragments.wallet.adapter.StoreLoyaltyPageAdapter
import com.jalsarix.resturant.food.fragments.wallet.entity.CommonCustomerPoint
import com.jalsarix.resturant.food.fragments.wallet.entity.CommonCustomerStorePoint
import com.jalsarix.resturant.food.providers.BindFragment
import com.jalsarix.resturant.food.util.PreferenceUtility
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.direct
import org.kodein.di.generic.instance

class LoyaltyFragment : AbstractFragment(), KodeinAware, StoreLoyaltyPageAdapter.LoyaltyAdapterClick {

    override val binding by BindFragment<FragmentLoyaltyBinding>(R.layout.fragment_loyalty)
    override val kodein by kodein()
    private lateinit var walletInterface: WalletInterface

    /**
     * Must be called before any item click, since onItemClick reads this lateinit field and Kotlin
     * throws if it was never set.
     */
    fun initializeInterface(mInterface: WalletInterface) {
        walletInterface = mInterface
    }

    private val viewModel: WalletViewModel by lazy {
        ViewModelProvider(
            this,
            direct.instance<ViewModelProvider.Factory>()
        ).get(WalletViewModel::class.java)
    }

    private var adapter: StoreLoyaltyPageAdapter? = null
    private val mLoyaltyList = arrayListOf<CommonCustomerStorePoint>()
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the first load drives the binding's loading flag; later pages show the adapter's
        // loading footer instead.
        viewModel.mloadingStatus.observe(viewLifecycleOwner) {
            if (currentPage == 0) {
                binding.isLoading = it
            }
        }

        viewModel.mLoyaltyPoints.observe(viewLifecycleOwner) {
            if (it.status.equals("success", true) && it.common_customer_point.isNotEmpty()) {
                binding.shimmerFrameLayout.startShimmer()
                for (item in it.common_customer_point) {
                    System.out.println("PreferenceUtility PRODUCT_ID " + PreferenceUtility.getString("product_id"))
                    // Compares the stored product id with each entry's id as text. The first match
                    // requests store points with the current offset and page size.
                    if (PreferenceUtility.getString("product_id") == item.product_Id.toString()) {
                        System.out.println("commonPointBalance " + item.common_customer_point_Balance)
                        viewModel.getStoreLoyaltyPoints(item.product_Id, currentPage, totalPage)
                        binding.tvPoints.text =
                            "${item.common_customer_point_Balance} Points"
                        // Leaves the observer at the first match so the no-data state below is
                        // skipped.
                        return@observe
                    }
                }
                // No entry for the selected product
                isLoading=false
                binding.shimmerFrameLayout.stopShimmer()
                binding.shimmerFrameLayout.visibility = View.GONE
                binding.tvPoints.text = "0 Points"
                binding.rvLoyaltyPoints.visibility = View.GONE
                binding.isNoData = true
            } else isLoading = false
        }

        viewModel.mStoreLoyaltyPoints.observe(viewLifecycleOwner) {
            if (it.status.equals("success", true)) {
                binding.shimmerFrameLayout.stopShimmer()
                binding.shimmerFrameLayout.visibility = View.GONE
                // On later pages, the footer added at the end of the previous page is removed
                // before new rows go in. The !! relies on onAttach having created the adapter.
                if (currentPage != 0) adapter!!.removeLoading()
                if (currentPage == 0) {
                    adapter?.clear()
                }
                adapter!!.addItems(it.common_customer_point)
                if (it.common_customer_point.isEmpty()) {
                    isLastPage = true
                } else {
                    // currentPage counts the items loaded so far and acts as an offset. A first
                    // reply of 10 rows makes it 10 and adds a footer; a next reply of 4 makes it
                    // 14 and marks the last page, since 4 < 10.
                    currentPage += it.common_customer_point.size
                    if (it.common_customer_point.size < totalPage) {
                        isLastPage = true
                    } else {
                        adapter!!.addLoading()
                    }
                }
                isLoading = false
                // Shows the no-data view only when the adapter holds nothing at all, footer
                // included.
                binding.isNoData = adapter?.itemCount == 0

            } else isLoading = false
        }
    }

    /**
     * Paging state shared with the scroll listener. totalPage is the page size sent with every
     * request, not a count of pages.
     */
    var currentPage: Int = 0
    val totalPage: Int = 10
    var isLastPage = false
    var isLoading = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        viewModel.context = requireContext()

        binding.toolbar.setNavigationOnClickListener {
            navigateBack()
        }
        adapter = StoreLoyaltyPageAdapter(mLoyaltyList)
        binding.rvLoyaltyPoints.adapter = adapter
        val mDividerItemDecoration =
            DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
        val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.layer)
        mDividerItemDecoration.setDrawable(drawable!!)
        binding.rvLoyaltyPoints.addItemDecoration(mDividerItemDecoration)
        // Starts the chain: this reply reaches the mLoyaltyPoints observer, which then requests
        // the store points.
        viewModel.getLoyaltyPoints(currentPage, totalPage)
        binding.rvLoyaltyPoints.addOnScrollListener(object :
            PaginationListener(binding.rvLoyaltyPoints.layoutManager as LinearLayoutManager) {
            override fun isLastPage(): Boolean {
                return isLastPage
            }

            override fun isLoading(): Boolean {
                return isLoading
            }

            // Setting isLoading stops the listener from firing again until an observer clears it.
            // Each further page goes through the customer points request again, using the advanced
            // offset.
            override fun loadMoreItems() {
                isLoading = true
                viewModel.getLoyaltyPoints(currentPage, totalPage)
            }

        })

    }

    /**
     * Forwards the adapter's click to the owning screen through walletInterface.
     */
    override fun onItemClick(commonCustomerPoint: CommonCustomerPoint) {
        walletInterface.onLoyaltiItemClick(commonCustomerPoint)
    }

}
