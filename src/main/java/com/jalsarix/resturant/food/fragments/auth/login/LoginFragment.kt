/*
 * Collects the mobile number and hands it to LoginViewModel, which reports back through the
 * LoginListener methods this fragment implements: keyboard hiding, messages and success. On
 * success it navigates to the OTP screen with the view model's LoginInput and the checkout flag it
 * was opened with.
 */
package com.jalsarix.resturant.food.fragments.auth.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.jalsarix.resturant.food.R
import com.jalsarix.resturant.food.extensions.hideSoftKeyboard
import com.jalsarix.resturant.food.extensions.showToast
import com.jalsarix.resturant.food.fragments.auth.login.entity.LoginInput
import com.jalsarix.resturant.food.fragments.auth.login.entity.LoginResponce
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.direct
import org.kodein.di.generic.instance

/**
 * Login screen: the customer types a mobile number and asks for a one-time password; once the
 * server has issued it, the OTP screen opens with the same input.
 */
class LoginFragment : Fragment(), KodeinAware, LoginListener {

    override val kodein: Kodein by kodein()

    private val viewModel: LoginViewModel by lazy {
        // Scoped to this fragment and built by the factory Kodein provides.
        ViewModelProvider(this, direct.instance<ViewModelProvider.Factory>()).get(LoginViewModel::class.java)
    }

    /**
     * With no arguments an empty Bundle is parsed in their place.
     */
    private val args: LoginFragmentArgs by lazy { LoginFragmentArgs.fromBundle(arguments ?: Bundle()) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.account_fragment_login, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Context and listener are set before the button is wired, so the first login reply has a
        // listener to report to.
        viewModel.context = requireContext()
        viewModel.listener = this
        val etPhone = view.findViewById<EditText>(R.id.etLoginPhone)
        val btnSend = view.findViewById<Button>(R.id.btnLoginSendOtp)
        val progress = view.findViewById<View>(R.id.pbLogin)
        // The number is passed exactly as typed; nothing is checked here.
        btnSend.setOnClickListener { viewModel.onLogin(etPhone.text.toString()) }
        viewModel.mLoading.observe(viewLifecycleOwner) {
            // While loading, the button is disabled so a second request cannot be started.
            progress.visibility = if (it) View.VISIBLE else View.GONE
            btnSend.isEnabled = !it
        }
    }

    override fun onDestroyView() {
        // Cleared so the view model no longer holds this fragment once its view is destroyed.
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
        // An empty server message shows no toast.
        if (loginResponse.msg.isNotEmpty()) showToast(loginResponse.msg)
        findNavController().navigate(LoginFragmentDirections.moveToOtp(loginInput, args.isFromCheckOut))
    }
}
