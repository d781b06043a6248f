/*
 * Lets the user enter a wallet top-up amount and an optional note, then pick a card to pay with.
 * On start it asks the view model for cards and copies each successful card list into mCardList.
 * While the user types, the amount field is cut to at most 4 whole and 2 decimal digits. Next
 * checks the amount, then opens BottomSheetWalletCards with the cards, amount and note, and this
 * fragment registers as its PaymentDone listener. When the sheet reports payment done, the screen
 * navigates back.
 */
package com.jalsarix.resturant.food.fragments.wallet

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.jalsarix.resturant.food.R
import com.jalsarix.resturant.food.base.AbstractFragment
import com.jalsarix.resturant.food.databinding.FragmentAddFundBinding
import com.jalsarix.resturant.food.extensions.hideSoftKeyboard
import com.jalsarix.resturant.food.extensions.showSnackBar
import com.jalsarix.resturant.food.fragments.auth.login.entity.Customer
import com.jalsarix.resturant.food.fragments.profile.entity.CommonCustomerCard
import com.jalsarix.resturant.food.providers.BindFragment
import com.jalsarix.resturant.food.util.Keyboard
import com.jalsarix.resturant.food.util.PreferenceUtility
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.direct
import org.kodein.di.generic.instance

class AddFundFragment : AbstractFragment(), KodeinAware,
    BottomSheetWalletCards.PaymentDone {

    override val kodein by kodein()
    override val binding : FragmentAddFundBinding by BindFragment(R.layout.fragment_add_fund)
    /**
     * Built on first use from the factory that Kodein provides, and scoped to this fragment.
     */
    private val viewModel: WalletViewModel by lazy {
        ViewModelProvider(this, direct.instance<ViewModelProvider.Factory>()).get(WalletViewModel::class.java)
    }

    private val mCardList = ArrayList<CommonCustomerCard>()
    /**
     * Matches one or more digits, optionally followed by ',' or '.' and one or two digits. For
     * example, "12.5" and "12,50" pass, while "12." and "1.234" fail.
     */
    val regExp = "[0-9]+([,.][0-9]{1,2})?"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Requires a stored "user_info" Customer, because a null result makes the cast throw.
        val mCustomer = PreferenceUtility.getObject("user_info", Customer::class.java) as Customer

        binding.run {


            tvCurrency.text = mCustomer.common_customer_Currency

            ivBack.setOnClickListener {
                hideSoftKeyboard()
                navigateBack()
            }

            btnNext.setOnClickListener {
                hideSoftKeyboard()
                if (isValidData()){
                    BottomSheetWalletCards.newInstance(mCardList, binding.etAmount.text.toString().trim(), binding.etNote.text.toString().trim()).apply {
                        // The listener is set before show, so the sheet's onPaymentDone call comes
                        // back to this fragment.
                        setPaymentDoneListener(this@AddFundFragment)
                        show(this@AddFundFragment.childFragmentManager, "BottomSheetWalletCards")
                    }
                }
            }

            etAmount.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    val str = s.toString()
                    if (str.isEmpty()) {
                        return
                    }
                    // Limit input to 4 digits before and 2 digits after the decimal point
                    val limited = perfectDecimal(str, 4, 2)

                    if (!limited.equals(str, ignoreCase = false)) {
                        // setText fires this watcher again, but the second pass sees an unchanged
                        // string and stops. The cursor is then moved to the end of the text.
                        etAmount.setText(limited)
                        etAmount.setSelection(limited?.length!!)
                    }
                }

            })

            // Focuses the amount field and opens the keyboard so the user can type at once.
            etAmount.requestFocus()
            Keyboard.show(etAmount)

        }

        viewModel.getCardsForAddMoney()
        // Successful responses replace mCardList's cards. Next passes whatever the list holds at
        // that moment.
        viewModel.mCardResponce.observe(viewLifecycleOwner, Observer {
            // The status is compared ignoring case. Any other status leaves the previous card list
            // in place.
            if (it.status.equals("success", true)){
                mCardList.clear()
                mCardList.addAll(it.common_customer_card)
            }

        })




    }

    /**
     * Runs three checks in order: empty, pattern, then positive value. The first failure shows a
     * snackbar and returns false. For example, "0.00" matches the pattern but is rejected as not
     * above zero.
     */
    private fun isValidData() : Boolean {
        binding.run {
            etAmount.text.toString().trim().apply {

                if (isEmpty()) {
                    showSnackBar("Please add amount to proceed", binding.root)
                    return false
                }

                if (!matches(regExp.toRegex())){
                    showSnackBar("Doesn't matches", binding.root)
                    return false
                }

                // The pattern accepts ',' as decimal separator, which toDouble() does not
                if (this.replace(',', '.').toDouble()<=0){
                    showSnackBar("Please add a valid amount to proceed", binding.root)
                    return false
                }
            }
        }

        return true
    }

    /**
     * Copies characters one at a time, counting digits before and after the point, and returns the
     * prefix that ends just before the first character over either limit. With limits 4 and 2,
     * "12.345" becomes "12.34" and ".5" becomes "0.5". str must be non-empty, which the caller
     * ensures by returning early on empty text.
     */
    private fun perfectDecimal(str: String, digitsBeforePoint: Int, digitsAfterPoint: Int): String? {
        var str = str
        if (str[0] == '.') str = "0$str"
        val max = str.length
        var rFinal: String = ""
        var after = false
        var i = 0
        var up = 0
        var decimal = 0
        var t: Char
        while (i < max) {
            t = str[i]
            if (t != '.' && !after) {
                up++
                if (up > digitsBeforePoint) return rFinal
            } else if (t == '.') {
                after = true
            } else {
                decimal++
                if (decimal > digitsAfterPoint) return rFinal
            }
            rFinal = rFinal + t
            ++i
        }
        return rFinal
    }

    /**
     * Called by the card sheet after payment, so the user leaves this screen.
     */
    override fun onPaymentDone() {
        navigateBack()
    }

}
