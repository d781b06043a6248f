/*
 * Shows and edits a customer's six notification preferences (order and offer alerts by app, SMS
 * and email) as switches. On view creation it reads the saved Customer from preferences and pushes
 * it into the view model's mCustomer LiveData. It then renders whichever customer that LiveData
 * emits, and merges the flags of any non-null emission back into the saved copy. Each switch click
 * sends its field name and new checked state to the view model. setContext is called before
 * observing starts and before any click can reach the view model.
 */
package com.jalsarix.resturant.food.fragments.profile.settings

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.jalsarix.resturant.food.R
import com.jalsarix.resturant.food.base.AbstractFragment
import com.jalsarix.resturant.food.databinding.FragmentSettingsBinding
import com.jalsarix.resturant.food.fragments.auth.login.entity.Customer
import com.jalsarix.resturant.food.providers.BindFragment
import com.jalsarix.resturant.food.util.PreferenceUtility
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.direct
import org.kodein.di.generic.instance

class SettingsFragment : AbstractFragment(), KodeinAware {
    override val kodein: Kodein by kodein()
    protected override val binding: FragmentSettingsBinding by BindFragment(R.layout.fragment_settings)
    /**
     * Built lazily on first use in onViewCreated, with the factory taken from the Kodein container
     * instead of the default one.
     */
    private val viewModel: SettingsViewModel by lazy {
        val factory: ViewModelProvider.Factory = direct.instance()
        ViewModelProvider(this, factory).get(SettingsViewModel::class.java)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Requires a Customer already stored under "user_info"; the non-null cast fails if nothing
        // is stored there.
        val customer = PreferenceUtility.getObject("user_info", Customer::class.java) as Customer
        viewModel.setContext(requireContext())

        viewModel.mCustomer.observe(viewLifecycleOwner) {
            // A non-null emission has its six flags copied onto the stored customer, which is then
            // saved, so the persisted copy follows the emitted values; a null emission falls back
            // to the stored customer.
            val shown: Customer = if (it != null) {
                customer.common_customer_Notification_Order_App =
                    it.common_customer_Notification_Order_App
                customer.common_customer_Notification_Order_Sms =
                    it.common_customer_Notification_Order_Sms
                customer.common_customer_Notification_Order_Email =
                    it.common_customer_Notification_Order_Email

                customer.common_customer_Notification_Offers_App =
                    it.common_customer_Notification_Offers_App
                customer.common_customer_Notification_Offers_Sms =
                    it.common_customer_Notification_Offers_Sms
                customer.common_customer_Notification_Offers_Email =
                    it.common_customer_Notification_Offers_Email

                PreferenceUtility.saveObject("user_info", customer)
                it
            } else customer

            // Matching ignores case, so "yes" or "YES" turns a switch on and any other value
            // leaves it off.
            binding.swOrderApp.isChecked =
                shown.common_customer_Notification_Order_App.equals("Yes", true)
            binding.swOrderSms.isChecked =
                shown.common_customer_Notification_Order_Sms.equals("Yes", true)
            binding.swOrderEmail.isChecked =
                shown.common_customer_Notification_Order_Email.equals("Yes", true)

            binding.swOfferApp.isChecked =
                shown.common_customer_Notification_Offers_App.equals("Yes", true)
            binding.swOfferSms.isChecked =
                shown.common_customer_Notification_Offers_Sms.equals("Yes", true)
            binding.swOfferEmail.isChecked =
                shown.common_customer_Notification_Offers_Email.equals("Yes", true)

        }

        // Setting the stored object itself makes the observer run once the view is started; it
        // copies the object's flags onto itself, saves it again and draws the first switch states.
        viewModel.mCustomer.value = customer



        with(binding) {
            // These are click listeners, not checked-change listeners, so the isChecked writes in
            // the observer send no updates. By the time a click is handled the switch has already
            // toggled, so isChecked is the new value. Each first argument matches a Customer
            // property name.
            swOrderApp.setOnClickListener {
                viewModel.updateAppSettings(
                    "common_customer_Notification_Order_App",
                    swOrderApp.isChecked
                )
            }
            swOrderSms.setOnClickListener {
                viewModel.updateAppSettings(
                    "common_customer_Notification_Order_Sms",
                    swOrderSms.isChecked
                )
            }
            swOrderEmail.setOnClickListener {
                viewModel.updateAppSettings(
                    "common_customer_Notification_Order_Email",
                    swOrderEmail.isChecked
                )
            }
            swOfferApp.setOnClickListener {
                viewModel.updateAppSettings(
                    "common_customer_Notification_Offers_App",
                    swOfferApp.isChecked
                )
            }
            swOfferSms.setOnClickListener {
                viewModel.updateAppSettings(
                    "common_customer_Notification_Offers_Sms",
                    swOfferSms.isChecked
                )
            }
            swOfferEmail.setOnClickListener {
                viewModel.updateAppSettings(
                    "common_customer_Notification_Offers_Email",
                    swOfferEmail.isChecked
                )
            }
            toolbar.setNavigationOnClickListener {
                navigateBack()
            }

        }
    }
}
