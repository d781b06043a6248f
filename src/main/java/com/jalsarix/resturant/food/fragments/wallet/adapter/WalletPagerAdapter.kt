/*
 * Keeps pages and their tab titles in two parallel lists filled by addFragment, so index n of each
 * belongs together. Add every page before the pager uses the adapter, since adding later sends no
 * change notification.
 */
package com.jalsarix.resturant.food.fragments.wallet.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * Pages of the wallet screen, each with its tab title, in the order they are added.
 */
class WalletPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    private val fragmentList = ArrayList<Fragment>()
    private val titleList = ArrayList<String>()

    fun addFragment(fragment: Fragment, title: String) {
        fragmentList.add(fragment)
        titleList.add(title)
    }

    /**
     * The live list itself is returned, index-matched to the pages, for labelling tabs.
     */
    fun getTitleList(): ArrayList<String> = titleList

    override fun getItemCount() = fragmentList.size

    override fun createFragment(position: Int) = fragmentList[position]
}
