/*
 * Runs the wallet OTP entry screen. The back arrow navigates back. Once the OTP view reports a
 * complete code, the screen hides the keyboard and moves to the success destination.
 */
package com.jalsarix.resturant.food.fragments.wallet

import android.os.Bundle
import android.view.View
import com.jalsarix.resturant.food.R
import com.jalsarix.resturant.food.base.AbstractFragment
import com.jalsarix.resturant.food.databinding.FragmentWalletOtpBinding
import com.jalsarix.resturant.food.providers.BindFragment
import com.jalsarix.resturant.food.util.Keyboard
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein

class WalletOtpFragment : AbstractFragment(), KodeinAware {

    override val kodein: Kodein by kodein()

    override val binding by BindFragment<FragmentWalletOtpBinding>(R.layout.fragment_wallet_otp)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.ivBack.setOnClickListener { navigateBack() }

        binding.otpView.setOtpCompletionListener {
            // Hidden before navigating so the soft keyboard does not stay open over the next
            // screen.
            Keyboard.hide(requireActivity())
            navigateTo(WalletOtpFragmentDirections.moveToSuccess())
        }
    }
}
