/*
 * Builds one AddressInput from the navigation arguments, shows it, and on Save sends it through
 * AddUpdateAddressViewModel. Three LiveData streams drive the screen. The loading stream toggles
 * the progress bar and the button. The address reply either reports an error or stores the
 * customer, and when opened from checkout it starts a second call that sets the basket address;
 * that call's reply finishes the activity. The view model's context, listener and user config are
 * all set before the Save listener is attached, so they are in place by the first tap.
 */
package com.jalsarix.resturant.food.fragments.profile.manageAddress.addEditAddress

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.jalsarix.resturant.food.R
import com.jalsarix.resturant.food.extensions.hideSoftKeyboard
import com.jalsarix.resturant.food.extensions.showToast
import com.jalsarix.resturant.food.fragments.auth.login.entity.Config
import com.jalsarix.resturant.food.rx.RxBus
import com.jalsarix.resturant.food.util.PreferenceUtility
import com.jalsarix.resturant.food.util.Util
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.direct
import org.kodein.di.generic.instance

/**
 * Last address step: shows the address and its position (from the arguments) and saves it. After
 * saving it returns to the address list, or, from checkout, also makes it the basket's delivery
 * address and closes checkout.
 */
class AddressLocationFragment : Fragment(), KodeinAware, AddUpdateAddressListener {

    override val kodein: Kodein by kodein()

    /**
     * Resolved on first use in onViewCreated, after the fragment is attached; the provider is
     * scoped to this fragment, so the same model survives a configuration change.
     */
    private val viewModel: AddUpdateAddressViewModel by lazy {
        ViewModelProvider(this, direct.instance<ViewModelProvider.Factory>()).get(AddUpdateAddressViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.account_fragment_address_location, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = AddressLocationFragmentArgs.fromBundle(requireArguments())
        viewModel.context = requireContext()
        viewModel.listener = this
        // The safe cast leaves userConfig null when nothing of type Config is stored under
        // "user_config".
        viewModel.userConfig = PreferenceUtility.getObject("user_config", Config::class.java) as? Config
        // Built once per view, so every Save sends the same values; County and Country always go
        // out empty, and id 0 means a new address.
        val input = AddressInput(
            args.id, args.line1, args.line2, args.city, "", "",
            args.postcode, args.latitude, args.longitude, args.label
        )

        view.findViewById<TextView>(R.id.tvLocationLabel).text = args.label
        // Blank parts are skipped, so line1 "1 High St", line2 "", city "Leeds" and postcode "LS1
        // 1AA" show as "1 High St, Leeds, LS1 1AA".
        view.findViewById<TextView>(R.id.tvLocationAddress).text =
            listOf(args.line1, args.line2, args.city, args.postcode).filter { it.isNotBlank() }.joinToString(", ")
        // If either coordinate is blank, no half position is shown.
        view.findViewById<TextView>(R.id.tvLocationLatLng).text =
            if (args.latitude.isBlank() || args.longitude.isBlank()) "Position: not set"
            else "Position: ${args.latitude}, ${args.longitude}"
        val btnSave = view.findViewById<Button>(R.id.btnLocationSave)
        val progress = view.findViewById<View>(R.id.pbLocation)
        // Disabling the button while loading (below) keeps a second tap from sending the address
        // twice.
        btnSave.setOnClickListener { viewModel.doAddUpdateAddress(AddressInputData(input)) }

        viewModel.mloadingStatus.observe(viewLifecycleOwner) {
            progress.visibility = if (it) View.VISIBLE else View.GONE
            btnSave.isEnabled = !it
        }
        viewModel.mLoginResponce.observe(viewLifecycleOwner) {
            // The status is compared ignoring case, so "Success" also counts as success.
            if (!it.status.equals("success", true)) {
                showMsg(it.msg.ifEmpty { "Server Side Error!" })
                return@observe
            }
            // The stored customer is replaced before any navigation, so the screens reached next
            // read the updated addresses.
            PreferenceUtility.saveObject("user_info", it.customer)
            if (args.isFromCheckout) {
                // The basket gets the id from the arguments, which stays 0 when the address was
                // just added.
                viewModel.doDeliveryHere(
                    CartInputAddress(
                        CartInputData(
                            input.common_customer_address_Line_1, input.common_customer_address_Line_2,
                            input.common_customer_address_City, input.common_customer_address_Postcode,
                            input.common_customer_address_Id, input.common_customer_address_Latitude,
                            input.common_customer_address_Longitude
                        )
                    )
                )
            } else {
                if (it.msg.isNotEmpty()) showToast(it.msg)
                val navController = findNavController()
                // Pops back to the address list and keeps it; when that list is not on the back
                // stack, it falls back to going up one step.
                if (!navController.popBackStack(R.id.showAddressFragment, false)) navController.navigateUp()
            }
        }
        // A null value is ignored. Unlike the address reply, the status here must be exactly
        // "success".
        viewModel.cartAddressAddedResponselivedata.observe(viewLifecycleOwner) {
            if (it == null) return@observe
            if (it.status == "success") {
                Util.setBasket(it.basket)
                // Publishes the whole reply on RxBus for other screens before the checkout
                // activity closes.
                RxBus.subject.onNext(it)
                requireActivity().finish()
            } else {
                // Falls back to the raw status when the server sends no message.
                showMsg(it.msg.ifEmpty { it.status })
            }
        }
    }

    /**
     * Listener methods the view model calls through the listener set in onViewCreated.
     */
    override fun hideKeyBoard() {
        hideSoftKeyboard()
    }

    override fun showMsg(message: String) {
        showToast(message)
    }
}
