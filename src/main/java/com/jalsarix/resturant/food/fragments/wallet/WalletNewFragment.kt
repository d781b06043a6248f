/*
 * Hosts a two-page wallet: a pager holds a transaction page and a loyalty page, and a tab strip is
 * linked to it. The balance label and the add-money button are shown only while the first page is
 * selected. Each page receives this fragment as its WalletInterface, so a page reports the total
 * balance back through onTotalBalanceChange. That method formats the balance with the currency
 * read from the stored customer in initialize. The add-money button navigates through
 * WalletNewFragmentDirections.
 */
package com.jalsarix.resturant.food.fragments.wallet

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.StyleSpan
import android.view.View

import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayoutMediator
import com.jalsarix.resturant.food.R
import com.jalsarix.resturant.food.base.AbstractFragment
import com.jalsarix.resturant.food.databinding.FragmentWalletNewBinding
import com.jalsarix.resturant.food.fragments.auth.login.entity.Customer
import com.jalsarix.resturant.food.fragments.wallet.adapter.WalletPagerAdapter
import com.jalsarix.resturant.food.fragments.wallet.entity.CommonCustomerPoint
import com.jalsarix.resturant.food.providers.BindFragment
import com.jalsarix.resturant.food.util.PreferenceUtility

import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein

class WalletNewFragment : AbstractFragment(), KodeinAware, WalletInterface {
    override val binding by BindFragment<FragmentWalletNewBinding>(R.layout.fragment_wallet_new)

    override val kodein: Kodein by kodein()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initialize()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    private lateinit var pagerAdapter : WalletPagerAdapter
    /**
     * Stays empty until initialize reads the stored customer, so a balance formatted before then
     * has no currency prefix.
     */
    private var currency = ""

    private fun initialize() {
        // The stored object must be a Customer; a null result or a different type makes this cast
        // throw.
        currency = (PreferenceUtility.getObject(
            "user_info",
            Customer::class.java
        ) as Customer).common_customer_Currency

        pagerAdapter = WalletPagerAdapter(this)
        val transationNewFragment = TransationNewFragment().also {
            it.initializeInterface(this)
        }
        val loyaltyFragment = LoyaltyFragment().also {
            it.initializeInterface(this)
        }
        // Insertion order sets the page positions: Transaction is 0 and Loyalty is 1. The
        // visibility checks and the tab titles below rely on those positions.
        pagerAdapter.addFragment(transationNewFragment,"Transaction")
        pagerAdapter.addFragment(loyaltyFragment,"Loyalty")
        binding.viewPager.adapter = pagerAdapter
        // With saving disabled, the pager's own state is not saved or restored with the view
        // hierarchy.
        binding.viewPager.isSaveEnabled = false

        binding.viewPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> {
                        binding.totalBalance.visibility = View.VISIBLE
                        binding.addBalance.visibility = View.VISIBLE
                    }
                    1 -> {
                        binding.totalBalance.visibility = View.GONE
                        binding.addBalance.visibility = View.GONE
                    }
                }
            }
        })
        TabLayoutMediator(
            binding.tabLayout, binding.viewPager
        ) { tab, position ->
            tab.text = pagerAdapter.getTitleList()[position]
            when (position) {
                0 -> {
                    binding.totalBalance.visibility = View.VISIBLE
                    binding.addBalance.visibility = View.VISIBLE
                }
                1 -> {
                    binding.totalBalance.visibility = View.GONE
                    binding.addBalance.visibility = View.GONE
                }
            }
        }.attach()

        binding.addBalance.setOnClickListener {
            navigateTo(WalletNewFragmentDirections.moveToAddMoney())
        }
    }



    override fun onTotalBalanceChange(totalBalance: String) {
        val text = SpannableStringBuilder()
        text.append(getString(R.string.total_balance))
        val boldSpan = StyleSpan(Typeface.BOLD)
        val startIndex = text.length
        text.append("\n")
        // The bold span starts after the label and is exclusive-inclusive, so text appended at its
        // end joins it. With currency "£" and a balance of "12.50", the line after the label reads
        // £12.50 in bold, while the label stays plain.
        text.setSpan(boldSpan, startIndex, text.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        text.append(currency)
        text.append(totalBalance)
        binding.totalBalance.text = SpannedString(text)
    }

    override fun onLoyaltiItemClick(commonCustomerPoint : CommonCustomerPoint) {

    }
}
