/*
 * Shows the customer's coupons in a list and lets the user open each one through a scratch or
 * wheel dialog. The list is first filled from Util.coupons, then replaced by the coupons in the
 * page content the view model loads. Both dialogs report back through an OpenedCoupons callback,
 * and the fragment then redraws only the row that was opened.
 */
package com.jalsarix.resturant.food.fragments.profile.shareEarnPoint

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.jalsarix.resturant.food.R
import com.jalsarix.resturant.food.base.AbstractFragment
import com.jalsarix.resturant.food.databinding.FragmentShareEarnPointsBinding
import com.jalsarix.resturant.food.dialog.PromotionWheelDialogFragment
import com.jalsarix.resturant.food.dialog.ScratchDialogFragment
import com.jalsarix.resturant.food.fragments.auth.login.entity.CommonCustomerCoupon
import com.jalsarix.resturant.food.fragments.wallet.adapter.ScratchedAdapter
import com.jalsarix.resturant.food.fragments.wallet.entity.Reward
import com.jalsarix.resturant.food.providers.BindFragment
import com.jalsarix.resturant.food.util.Util
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.direct
import org.kodein.di.generic.instance

class ShareEarnPointsFragment : AbstractFragment(), KodeinAware, ScratchedAdapter.ScratchAdapterListener {

    override val kodein: Kodein by kodein()
    /**
     * Lazy, so the view model is created on first use in onViewCreated, from the factory that
     * Kodein supplies.
     */
    private val viewModel: ShareEarnViewModel by lazy {
        ViewModelProvider(this, direct.instance<ViewModelProvider.Factory>()).get(ShareEarnViewModel::class.java)
    }
    override val binding by BindFragment<FragmentShareEarnPointsBinding>(R.layout.fragment_share_earn_points)
    lateinit var adapter: PointsRecyclerAdapter

    private var currentPage = 0
    private var isLastPage = false
    private var isLoading = false
    lateinit var scratchAdapter: ScratchedAdapter
    private val mPastOrders: ArrayList<CustomerPoint?> = ArrayList()
    private val totalPage = 3
    private val redmList: ArrayList<String> = ArrayList()
    private val rewardList: ArrayList<Reward> = arrayListOf()
    private val couponList: ArrayList<CommonCustomerCoupon> = arrayListOf()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.setContext(requireContext())
        binding.toolbar.setNavigationOnClickListener { navigateBack() }
        // Fills the list before the server replies; if Util.coupons is null, the list stays empty.
        Util.coupons?.let { couponList.addAll(it) }


        // The adapter keeps a reference to couponList, so the later clear and addAll in the
        // observer show up once notifyDataSetChanged runs.
        scratchAdapter = ScratchedAdapter(requireContext(), couponList, this)
        binding.rvScratched.adapter = scratchAdapter


        viewModel.getPageContentData()
        // LiveData hands its latest value to an observer once it becomes active, so a reply that
        // arrives before this call is still delivered.
        viewModel.mPageContentData.observe(
            viewLifecycleOwner,
            { pageContentResponse ->
                couponList.clear()
                // The clear above drops the seeded coupons, so the server's common_coupon list
                // replaces them rather than being added to them.
                pageContentResponse.pageContent.customer.let {
                    couponList.addAll(it.common_coupon)
                }

                scratchAdapter.notifyDataSetChanged()
                // Drives the empty-state view: with no coupons the flag is true.
                binding.isNoData = scratchAdapter.itemCount == 0

            })
    }


    /**
     * The captured position lets onOpenedCoupons redraw just that row; dismissing the dialog
     * changes nothing.
     */
    override fun onScratchItemClick(coupon: CommonCustomerCoupon, position: Int) {
        ScratchDialogFragment(object : OpenedCoupons {


            override fun onDismissed() {

            }

            override fun onOpenedCoupons() {

            scratchAdapter.notifyItemChanged(position)
         }

        }, coupon).show(childFragmentManager, "ScratchDialogFragment")


    }

    /**
     * Same flow as the scratch dialog, but it shows PromotionWheelDialogFragment under its own
     * tag.
     */
    override fun onWheelItemClick(coupon: CommonCustomerCoupon, position: Int) {
        PromotionWheelDialogFragment(
            object : OpenedCoupons {
            override fun onOpenedCoupons() {

            scratchAdapter.notifyItemChanged(position)
            }

            override fun onDismissed() {

            }

        }, coupon).show(childFragmentManager, "PromotionWheelDialogFragment")

    }

    /**
     * Returns the first index whose isScratched is 1, or 0 when none is. For example, with flags
     * 0, 1, 1 it returns 1, and with 0, 0 it returns 0, the same as a first item that is
     * scratched.
     */
    private fun findFirstScratchedIndex(): Int {
        for (i in rewardList.indices) {
            val reward: Reward = rewardList[i]
            if (reward.isScratched == 1)
                return i
        }
        return 0

    }
}
