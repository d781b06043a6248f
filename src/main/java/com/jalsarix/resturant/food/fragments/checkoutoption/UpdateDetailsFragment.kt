/*
 * Collects and validates the customer's name, phone and email, sends them through
 * CheckOutOptionViewModel, then runs an OTP exchange before payment. Submit and resend both
 * validate the three fields again first. A successful details reply reveals the OTP group, and a
 * verified OTP navigates to the saved-cards screen and removes this screen from the back stack.
 * The view model is shared with the activity, so its LiveData replies outlive this fragment's
 * view.
 */
package com.jalsarix.resturant.food.fragments.checkoutoption

import android.os.Bundle
import android.util.Patterns
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.jalsarix.resturant.food.R
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.direct
import org.kodein.di.generic.instance

/**
 * The customer's name, phone and email for the order, prefilled from "checkoutName/Phone/Email".
 * Submitting sends them and opens the OTP step; once the OTP is verified the payment screen
 * (savedCardsFragment) takes this screen's place.
 */
class UpdateDetailsFragment : Fragment(R.layout.checkout_fragment_update_details), KodeinAware {
    override val kodein: Kodein by kodein()

    /**
     * Scoped to the activity, so the last value of each LiveData replays to a recreated view; this
     * is why otpVerifiedLivedata is cleared before navigating.
     */
    private val viewModel: CheckOutOptionViewModel by lazy {
        ViewModelProvider(requireActivity(), direct.instance<ViewModelProvider.Factory>())
            .get(CheckOutOptionViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.setContext(requireActivity())
        val etName = view.findViewById<EditText>(R.id.checkoutName)
        val etPhone = view.findViewById<EditText>(R.id.checkoutPhone)
        val etEmail = view.findViewById<EditText>(R.id.checkoutEmail)
        val etOtp = view.findViewById<EditText>(R.id.checkoutOtp)
        val otpGroup = view.findViewById<View>(R.id.checkoutOtpGroup)
        val progress = view.findViewById<View>(R.id.checkoutProgress)
        view.findViewById<Toolbar>(R.id.checkoutToolbar)
            .setNavigationOnClickListener { requireActivity().onBackPressed() }
        // Missing arguments leave the fields empty instead of showing the text "null".
        etName.setText(arguments?.getString("checkoutName").orEmpty())
        etPhone.setText(arguments?.getString("checkoutPhone").orEmpty())
        etEmail.setText(arguments?.getString("checkoutEmail").orEmpty())
        // Values are trimmed, so a field holding only spaces counts as empty.
        val text = { field: EditText -> field.text.toString().trim() }

        /** The three values when they are valid; otherwise marks the first wrong field. */
        fun validDetails(): Triple<String, String, String>? {
            val (name, phone, email) = listOf(etName, etPhone, etEmail).map(text)
            // Only the first failing field gets an error, checked in the order name, phone, email;
            // an empty name with a bad email marks only the name. The phone is only checked for
            // being non-empty.
            when {
                name.isEmpty() -> etName.error = "Enter your name"
                phone.isEmpty() -> etPhone.error = "Enter your phone number"
                !Patterns.EMAIL_ADDRESS.matcher(email).matches() -> etEmail.error = "Enter a valid email"
                else -> return Triple(name, phone, email)
            }
            // Reached only after one of the error branches ran.
            return null
        }

        view.findViewById<View>(R.id.checkoutSubmit).setOnClickListener {
            validDetails()?.let { (n, p, e) -> viewModel.updateCartBasicDetails(n, p, e) }
        }
        view.findViewById<View>(R.id.checkoutResendOtp).setOnClickListener {
            validDetails()?.let { (n, p, e) -> viewModel.resendOtp(n, p, e) }
        }
        view.findViewById<View>(R.id.checkoutVerifyOtp).setOnClickListener {
            // The OTP only has to be non-empty here; any other check is left to the server.
            if (text(etOtp).isEmpty()) etOtp.error = "Enter the OTP" else viewModel.verifyOtp(text(etOtp))
        }

        viewModel.mLoading.observe(viewLifecycleOwner, Observer {
            progress.visibility = if (it) View.VISIBLE else View.GONE
        })
        viewModel.detailsLivedata.observe(viewLifecycleOwner, Observer { rsp ->
            rsp ?: return@Observer
            toast(rsp.msg)
            // The message is shown whether the reply succeeded or not; only success reveals the
            // OTP input.
            if (rsp.status == "success") otpGroup.visibility = View.VISIBLE
        })
        viewModel.otpVerifiedLivedata.observe(viewLifecycleOwner, Observer { rsp ->
            rsp ?: return@Observer
            if (rsp.status != "success") return@Observer toast(rsp.msg)
            // Cleared before navigating, so the shared LiveData does not replay the success to a
            // recreated instance and navigate a second time.
            viewModel.otpVerifiedLivedata.value = null
            // popUpTo with inclusive true removes this screen, so going back from payment skips
            // the details form.
            findNavController().navigate(
                R.id.savedCardsFragment, null,
                NavOptions.Builder().setPopUpTo(R.id.updateDetailsFragment, true).build()
            )
        })
    }

    private fun toast(message: String) {
        // Blank server messages produce no toast.
        if (message.isNotEmpty()) Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }
}
