/*
 * Second login screen: shows the phone the code went to, sends the typed code to
 * VerifyOtpViewModel, and acts as that model's LoginListener. The view model is built through the
 * Kodein-provided factory and scoped to this fragment. onViewCreated hands it the context and this
 * listener, and onDestroyView takes the listener back, so replies that arrive after the view is
 * gone are dropped. mLoading drives the progress bar and the verify button, and onLoginSuccess
 * picks where navigation goes next.
 */
package com.jalsarix.resturant.food.fragments.auth.otp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.jalsarix.resturant.food.R
import com.jalsarix.resturant.food.extensions.hideSoftKeyboard
import com.jalsarix.resturant.food.extensions.showToast
import com.jalsarix.resturant.food.fragments.auth.login.LoginListener
import com.jalsarix.resturant.food.fragments.auth.login.entity.LoginInput
import com.jalsarix.resturant.food.fragments.auth.login.entity.LoginResponce
import com.jalsarix.resturant.food.fragments.auth.otpverify.VerifyOtpViewModel
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.direct
import org.kodein.di.generic.instance

/**
 * OTP screen (arguments inputData: LoginInput, isFromCheckOut). Confirms the one-time password;
 * once logged in it leaves the login screens: back to checkout when the login started there,
 * otherwise on to the account screen.
 */
class OtpFragment : Fragment(), KodeinAware, LoginListener {

    override val kodein: Kodein by kodein()

    private val viewModel: VerifyOtpViewModel by lazy {
        ViewModelProvider(this, direct.instance<ViewModelProvider.Factory>()).get(VerifyOtpViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.account_fragment_otp, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast throws if the screen opens without a LoginInput under "inputData". Only its
        // phone is used here; the code comes from the field.
        val loginInput = requireArguments().getSerializable("inputData") as LoginInput
        viewModel.context = requireContext()
        viewModel.listener = this
        view.findViewById<TextView>(R.id.tvOtpInfo).text =
            "Enter the code sent to ${loginInput.inputData.phone}"
        val etOtp = view.findViewById<EditText>(R.id.etOtp)
        val btnVerify = view.findViewById<Button>(R.id.btnVerifyOtp)
        val progress = view.findViewById<View>(R.id.pbOtp)
        // The text is read at click time. Blank codes are rejected by the view model before any
        // request is made.
        btnVerify.setOnClickListener { viewModel.verifyOtp(loginInput, etOtp.text.toString()) }
        // Disabling the button while a request runs keeps a second tap from sending the same code
        // twice.
        viewModel.mLoading.observe(viewLifecycleOwner) {
            progress.visibility = if (it) View.VISIBLE else View.GONE
            btnVerify.isEnabled = !it
        }
    }

    override fun onDestroyView() {
        viewModel.listener = null
        super.onDestroyView()
    }

    override fun hideKeyBoard() {
        hideSoftKeyboard()
    }

    override fun showMsg(message: String) {
        showToast(message)
    }

    override fun onLoginSuccess(loginResponse: LoginResponce, loginInput: LoginInput) {
        if (loginResponse.msg.isNotEmpty()) showToast(loginResponse.msg)
        val fromCheckOut = requireArguments().getBoolean("isFromCheckOut", false)
        val navController = findNavController()
        // The inclusive pop removes the login screen and everything above it, this screen
        // included. For example, a stack of checkout, login, OTP becomes just checkout, which is
        // where a checkout login ends.
        navController.popBackStack(R.id.loginFragment, true)
        if (!fromCheckOut) {
            navController.navigate(R.id.account)
        }
    }
}
