/*
 * Builds a wallet screen once its view exists. It creates a people adapter and a scratched-coupon
 * adapter, attaches them to lists inside a bottom sheet that peeks at about half the screen
 * height, and wires buttons to navigation actions from WalletFragmentDirections. The fragment is
 * the click listener for both adapters, so tapping a people row navigates to the transaction
 * details screen. Reward entries are kept in an in-memory list that is filled during view setup,
 * and dependencies resolve through Kodein.
 */
package com.jalsarix.resturant.food.fragments.wallet

import android.content.res.Resources
import android.os.Bundle
import android.view.View

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.jalsarix.resturant.food.R
import com.jalsarix.resturant.food.base.AbstractFragment
import com.jalsarix.resturant.food.databinding.FragmentWalletBinding
import com.jalsarix.resturant.food.fragments.auth.login.entity.CommonCustomerCoupon
import com.jalsarix.resturant.food.fragments.wallet.adapter.ScratchedAdapter
import com.jalsarix.resturant.food.fragments.wallet.adapter.WalletPeopleAdapter
import com.jalsarix.resturant.food.fragments.wallet.entity.Reward
import com.jalsarix.resturant.food.providers.BindFragment

import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein

import kotlinx.coroutines.runBlocking

class WalletFragment : AbstractFragment(), KodeinAware,
    ScratchedAdapter.ScratchAdapterListener, WalletPeopleAdapter.PeopleAdapterClick {
    override val binding by BindFragment<FragmentWalletBinding>(R.layout.fragment_wallet)

    override val kodein: Kodein by kodein()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setInitView()
    }

    /**
     * Both adapters are assigned in setInitView, so they must not be read before onViewCreated has
     * run; reading them earlier throws UninitializedPropertyAccessException.
     */
    lateinit var scratchAdapter: ScratchedAdapter
    lateinit var peopleAdapter: WalletPeopleAdapter
    private fun setInitView() {
        peopleAdapter = WalletPeopleAdapter(requireContext(), this)
        scratchAdapter = ScratchedAdapter(requireContext(), arrayListOf(), this)
        with(binding) {
            setScratchData()
            btnAddFund.setOnClickListener {
                runBlocking { WalletFragmentDirections.moveToAddFund().also { navigateTo(it) } }
            }
            with(bottomSheet) {
                rvPeople.adapter = peopleAdapter
                rvScratched.adapter = scratchAdapter
                val bottomSheetBehavior = BottomSheetBehavior.from(walletBottomSheet)
                // Integer division runs first, so the peek height is half the screen height
                // rounded down to a multiple of four: 2001 pixels gives 2001 / 8 = 250, then 250 *
                // 4 = 1000.
                val height = Resources.getSystem().displayMetrics.heightPixels / 8 * 4
                bottomSheetBehavior.setPeekHeight(height)
                tvTranHistory.setOnClickListener {
                    runBlocking { WalletFragmentDirections.moveToTransactionHistory().also { navigateTo(it) } }
                }
            }
        }
    }

    /**
     * Holds reward entries in insertion order; setScratchData appends sixteen entries on each call
     * and does not clear the list first.
     */
    private val rewardList = ArrayList<Reward>()
    private fun setScratchData() {
        rewardList.add(Reward("\u00a3 5", 1))
        rewardList.add(Reward("Coupon 10% OFF : DINE10", 1))
        rewardList.add(Reward("\u00a3 2", 1))
        rewardList.add(Reward("Coupon 10% OFF : DINE10", 1))
        rewardList.add(Reward("\u00a3 5", 1))
        rewardList.add(Reward("\u00a3 4", 1))
        rewardList.add(Reward("Coupon 40% OFF : DINE40", 1))
        rewardList.add(Reward("Coupon 20% OFF: DINE20", 1))
        rewardList.add(Reward("\u00a3 3", 1))
        rewardList.add(Reward("\u00a3 6", 1))
        rewardList.add(Reward("Coupon 30% OFF: DINE30", 1))
        rewardList.add(Reward("\u00a3 2", 1))
        rewardList.add(Reward("Coupon 10% OFF: DINE10", 1))
        rewardList.add(Reward("\u00a3 2", 1))
        rewardList.add(Reward("Coupon 40% OFF: DINE40", 1))
        rewardList.add(Reward("Coupon 50% OFF: DINE50", 1))
    }

    /**
     * Scans rewardList in order and returns the index of the first entry whose isScratched equals
     * 1. When nothing matches, or the list is empty, it returns 0, which is the same value as a
     * match at the first position.
     */
    private fun findFirstScratchedIndex(): Int {
        rewardList.forEachIndexed { index, reward ->
            if (reward.isScratched == 1) {
                return index
            }
        }
        return 0
    }

    override fun onPeopleClick() {
        runBlocking { WalletFragmentDirections.moveToPeopleTransactionDetails().also { navigateTo(it) } }
    }

    override fun onScratchItemClick(coupon: CommonCustomerCoupon, position: Int) {
    }

    override fun onWheelItemClick(coupon: CommonCustomerCoupon, position: Int) {
    }

}
