/*
 * Inflates the new payment layout through BindFragment and supplies a Kodein container, with no
 * further screen logic.
 */
package com.jalsarix.resturant.food.fragments.wallet

import android.os.Bundle
import android.view.View
import com.jalsarix.resturant.food.R
import com.jalsarix.resturant.food.base.AbstractFragment
import com.jalsarix.resturant.food.databinding.FragmentNewPaymentBinding
import com.jalsarix.resturant.food.providers.BindFragment
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein

class NewPaymentFragment : AbstractFragment(), KodeinAware {
    override val binding by BindFragment<FragmentNewPaymentBinding>(R.layout.fragment_new_payment)

    override val kodein by kodein()

    /**
     * Adds nothing beyond the base class setup; the screen shows only its layout.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

}
