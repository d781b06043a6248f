/*
 * Shows a fixed success layout whose Done button pops back to the wallet screen beneath it.
 */
package com.jalsarix.resturant.food.fragments.wallet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.jalsarix.resturant.food.R

/**
 * "Payment successful" screen; Done returns to the wallet it was reached from.
 */
class WalletSuccessFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.wallet_success, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.wallet_success_done).setOnClickListener {
            val nav = findNavController()
            // walletNewFragment is tried first and walletFragment second, each kept on the stack
            // because inclusive is false. If neither is on the back stack, navigateUp goes back
            // one step instead.
            if (!nav.popBackStack(R.id.walletNewFragment, false) &&
                !nav.popBackStack(R.id.walletFragment, false)
            ) nav.navigateUp()
        }
    }
}
