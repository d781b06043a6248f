/*
 * Shows the signed-in customer's account screen and sends anyone not signed in to the login
 * screen. On view creation it checks the "is_loggedin" flag, records the current store through
 * ProfileViewModel.rememberVisitedStore, observes the customer LiveData to fill the name and
 * contact fields, and loads the stored customer. If no customer can be read, the session flag is
 * cleared and login opens instead. The row click handlers are attached only after both checks
 * pass. All navigation goes through two helpers that log and swallow navigation errors.
 */
package com.jalsarix.resturant.food.fragments.profile

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.jalsarix.resturant.food.R
import com.jalsarix.resturant.food.fragments.auth.login.LoginFragmentArgs
import com.jalsarix.resturant.food.util.PreferenceUtility
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.direct
import org.kodein.di.generic.instance

/**
 * The account screen. Without a login it hands over to the login screen (replacing itself in the
 * back stack); otherwise it shows the customer's name and the account entries.
 */
class ProfileFragment : Fragment(), KodeinAware {

    override val kodein: Kodein by kodein()

    /**
     * Created on first use, through the ViewModelProvider.Factory from the Kodein container, so
     * the same instance survives configuration changes.
     */
    private val viewModel: ProfileViewModel by lazy {
        ViewModelProvider(this, direct.instance<ViewModelProvider.Factory>()).get(ProfileViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.account_fragment_profile, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A false or missing flag stops the setup here, so no store is recorded and no listeners
        // are attached.
        if (!PreferenceUtility.getBoolean("is_loggedin")) {
            openLogin()
            return
        }
        viewModel.rememberVisitedStore()
        val tvName = view.findViewById<TextView>(R.id.tvProfileName)
        val tvContact = view.findViewById<TextView>(R.id.tvProfileContact)
        // Blank parts are handled in the block below: a missing last name leaves "Ann " trimmed to
        // "Ann", and an empty phone leaves only the email, with no leading newline.
        viewModel.customer.observe(viewLifecycleOwner) { customer ->
            if (customer == null) return@observe
            tvName.text = "${customer.common_customer_First_Name} ${customer.common_customer_Last_Name}".trim()
            tvContact.text = listOf(customer.common_customer_Phone, customer.common_customer_Email)
                .filter { it.isNotEmpty() }.joinToString("\n")
        }
        viewModel.loadCustomer()
        // Reading customer.value right after loadCustomer works because setValue is synchronous. A
        // null means "user_info" held no Customer, so a login flag without a stored customer is
        // treated as signed out.
        if (viewModel.customer.value == null) {
            viewModel.logout()
            openLogin()
            return
        }
        view.findViewById<View>(R.id.tvProfileAddresses).setOnClickListener {
            // The key matches ShowAddressFragmentArgs, and false means the list was not opened
            // from checkout.
            go(R.id.showAddressFragment, bundleOf("isFromCheckOutAddress" to false))
        }
        view.findViewById<View>(R.id.tvProfileBookmarks).setOnClickListener { go(R.id.showBookMarksFragment) }
        view.findViewById<View>(R.id.tvProfileNotifications).setOnClickListener { go(R.id.settingsFragment) }
        view.findViewById<View>(R.id.tvProfileShareEarn).setOnClickListener { go(R.id.shareEarnPointsFragment) }
        view.findViewById<View>(R.id.tvProfileWallet).setOnClickListener { go(R.id.wallet_nav) }
        view.findViewById<View>(R.id.tvProfileLogout).setOnClickListener {
            viewModel.logout()
            openLogin()
        }
    }

    /**
     * Any exception from the NavController, such as a destination not reachable from here, is
     * logged and ignored, so a tap never crashes the screen.
     */
    private fun go(destination: Int, args: Bundle? = null) {
        try {
            findNavController().navigate(destination, args)
        } catch (e: Exception) {
            Log.e("ProfileFragment", "navigate: " + e.message)
        }
    }

    private fun openLogin() {
        try {
            // Pops the back stack up to and including R.id.account, so pressing back from login
            // does not return to this screen.
            val options = NavOptions.Builder().setPopUpTo(R.id.account, true).build()
            findNavController().navigate(R.id.loginFragment, LoginFragmentArgs(false).toBundle(), options)
        } catch (e: Exception) {
            Log.e("ProfileFragment", "openLogin: " + e.message)
        }
    }
}
