/*
 * Shows a bottom sheet that charges one saved card to top up the wallet. newInstance copies the
 * cards into a plain field and puts the amount and note into arguments. onCreateView adds one row
 * per card, and a tap runs pay, which sends the request on the fragment's lifecycle scope. The
 * progress view doubles as a busy flag: while it is visible, further taps are ignored. Only the
 * arguments survive a re-creation by the system, so a re-created sheet has no cards and shows its
 * empty view.
 */
package com.jalsarix.resturant.food.fragments.wallet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.JsonObject
import com.jalsarix.resturant.food.R
import com.jalsarix.resturant.food.fragments.profile.entity.CommonCustomerCard
import com.jalsarix.resturant.food.fragments.wallet.adapter.WalletRowHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance

/**
 * Lists the saved cards; picking one adds the amount (with the note) to the wallet from that
 * card. On success the listener is told and the sheet closes; a failure shows its message.
 */
class BottomSheetWalletCards : BottomSheetDialogFragment(), KodeinAware {

    interface PaymentDone {
        fun onPaymentDone()
    }

    override val kodein by kodein()
    private val repository: WalletRepository by instance()
    /**
     * This is set only by newInstance and is empty otherwise.
     */
    private var cards: List<CommonCustomerCard> = emptyList()
    private var listener: PaymentDone? = null

    fun setPaymentDoneListener(listener: PaymentDone) {
        this.listener = listener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.wallet_bottom_sheet_cards, container, false)
        // Missing arguments become empty strings, so the label reads "Amount: " and pay would send
        // an empty amount rather than crash.
        val amount = arguments?.getString(AMOUNT).orEmpty()
        val note = arguments?.getString(NOTE).orEmpty()
        val progress = view.findViewById<View>(R.id.wallet_cards_progress)
        val list = view.findViewById<LinearLayout>(R.id.wallet_cards_list)
        view.findViewById<TextView>(R.id.wallet_cards_amount).text = "Amount: $amount"
        // The empty view is decided once, when the view is created, from the cards held at that
        // moment.
        view.findViewById<View>(R.id.wallet_cards_empty).visibility =
            if (cards.isEmpty()) View.VISIBLE else View.GONE
        cards.forEach { card ->
            val row = WalletRowHolder.create(list)
            row.title.text = card.common_customer_card_Brand.orEmpty()
            row.subtitle.text = card.common_customer_card_Expiry.orEmpty()
            row.value.text = card.common_customer_card_Number.orEmpty()
            row.itemView.setOnClickListener {
                // This guards against double charges: a second tap while a request is running does
                // nothing, because progress stays visible until failure or dismissal.
                if (progress.visibility != View.VISIBLE) pay(card, amount, note, progress)
            }
            list.addView(row.itemView)
        }
        return view
    }

    /** Sends `{"inputData":{"common_customer_card_Id", "amount", "note"}}` to addFundFromCard. */
    private fun pay(card: CommonCustomerCard, amount: String, note: String, progress: View) {
        progress.visibility = View.VISIBLE
        val body = JsonObject().apply {
            add("inputData", JsonObject().apply {
                addProperty("common_customer_card_Id", card.common_customer_card_Id)
                // A decimal comma becomes a point, so "12,50" is sent as "12.50". The amount stays
                // a JSON string, not a number.
                addProperty("amount", amount.replace(',', '.'))
                addProperty("note", note)
            })
        }
        lifecycleScope.launch {
            val message = try {
                // Only the request runs on IO. The rest of the coroutine resumes on
                // lifecycleScope's main dispatcher, so dismiss and the toast touch the UI safely.
                val rsp = withContext(Dispatchers.IO) { repository.addFundFromCard(body) }
                // The status check ignores case, so "Success" and "SUCCESS" both count.
                if ("success".equals(rsp.status, true)) {
                    // The sheet closes before the listener is told. Returning from launch skips
                    // the progress reset and toast below, so progress is never hidden on success.
                    dismiss()
                    listener?.onPaymentDone()
                    return@launch
                }
                rsp.msg
            } catch (e: Exception) {
                // Thrown failures, including network ones, supply the toast text just as a
                // non-success rsp.msg does.
                e.message
            }
            progress.visibility = View.GONE
            // A null message, from either path, falls back to "Payment failed".
            Toast.makeText(requireContext(), message ?: "Payment failed", Toast.LENGTH_LONG).show()
        }
    }

    companion object {
        private const val AMOUNT = "amount"
        private const val NOTE = "note"

        fun newInstance(cards: ArrayList<CommonCustomerCard>, amount: String, note: String) =
            BottomSheetWalletCards().apply {
                // The list is copied, so later changes to the caller's list do not change the
                // rows.
                this.cards = ArrayList(cards)
                arguments = Bundle().apply {
                    putString(AMOUNT, amount)
                    putString(NOTE, note)
                }
            }
    }
}
