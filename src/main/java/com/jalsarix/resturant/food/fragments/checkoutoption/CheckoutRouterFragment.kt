/*
 * Lets the activity open checkout_nav at any of its screens. The router shows only a spinner,
 * picks the destination from its arguments in onViewCreated and navigates at once. It pops itself,
 * so it never stays in the back stack.
 */
package com.jalsarix.resturant.food.fragments.checkoutoption

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.jalsarix.resturant.food.R

/**
 * Start destination of checkout_nav: reads "toFragment" (CheckOutOptionActivity's "Direction")
 * and replaces itself with that screen, handing on the extras the activity put in its arguments.
 * Any other direction opens the promo list.
 */
class CheckoutRouterFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ProgressBar(requireContext())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = arguments ?: Bundle()
        // A missing "toFragment" also falls through to the promo list.
        val destination = when (args.getString("toFragment")) {
            "Instruction" -> R.id.instructionFragment
            "AddresLocationUpdate" -> R.id.addressLocationFragment
            "CHECKOUT_CARD" -> R.id.savedCardsFragment
            "CHECKOUT_UPDATEDETAILS" -> R.id.updateDetailsFragment
            else -> R.id.promoListFragment
        }
        val destinationArgs =
            if (destination == R.id.addressLocationFragment) addressLocationArgs(args) else args
        // Popping the router inclusively means back from the destination leaves checkout.
        // Otherwise it would land on the router, which would navigate again.
        findNavController().navigate(
            destination, destinationArgs,
            NavOptions.Builder().setPopUpTo(R.id.checkoutRouterFragment, true).build()
        )
    }

    /** The addresLocationUpdate_* extras under AddressLocationFragment's argument names. */
    private fun addressLocationArgs(args: Bundle) = Bundle().apply {
        putBoolean("isFromCheckout", true)
        // For example, "addresLocationUpdate_Latitute" becomes "latitude". A missing extra becomes
        // "", not null.
        listOf(
            "latitude" to "Latitute", "longitude" to "Longitute", "postcode" to "postcode",
            "line1" to "houseNo", "line2" to "streetName", "city" to "city", "label" to "lable"
        ).forEach { (name, extra) ->
            putString(name, args.getString("addresLocationUpdate_$extra") ?: "")
        }
        // A missing "addresLocationUpdate_addressId" gives id 0.
        putInt("id", args.getInt("addresLocationUpdate_addressId", 0))
    }
}
