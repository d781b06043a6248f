/*
 * Lists the customer's saved cards as tappable rows and places the order with the chosen card or
 * with cash through CardViewModel. The view model's loading flag drives the progress view and also
 * blocks a second payment while one is running. The card-list reply rebuilds the rows. Both order
 * replies, card and cash, go through orderPlaced, which clears the local basket, posts the reply
 * and closes the activity. The card list is requested only after every observer is attached.
 */
package com.jalsarix.resturant.food.fragments.checkoutoption

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.jalsarix.resturant.food.R
import com.jalsarix.resturant.food.fragments.profile.manageBankCards.CardViewModel
import com.jalsarix.resturant.food.fragments.trackOrder.TrackOrderActivity
import com.jalsarix.resturant.food.rx.RxBus
import com.jalsarix.resturant.food.util.Util
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.direct
import org.kodein.di.generic.instance

/**
 * Payment step: the customer's saved cards (tapping one pays with it) or cash. A placed order
 * empties the local basket, is posted on RxBus (FinishCardOrderRsp / FinishOrderResponse), opens
 * TrackOrderActivity with its "POS_BASKET_KEY" and finishes the checkout.
 */
class SavedCardsFragment : Fragment(R.layout.checkout_fragment_saved_cards), KodeinAware {
    override val kodein: Kodein by kodein()

    /**
     * Scoped to this fragment rather than the activity, so each new fragment gets its own view
     * model; lazy defers the Kodein lookup until first use, when the fragment is attached.
     */
    private val viewModel: CardViewModel by lazy {
        ViewModelProvider(this, direct.instance<ViewModelProvider.Factory>())
            .get(CardViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Given the activity before any request below is made.
        viewModel.setContext(requireActivity())
        val cards = view.findViewById<LinearLayout>(R.id.checkoutCardList)
        val empty = view.findViewById<View>(R.id.checkoutCardsEmpty)
        val progress = view.findViewById<View>(R.id.checkoutProgress)
        view.findViewById<Toolbar>(R.id.checkoutToolbar)
            .setNavigationOnClickListener { requireActivity().onBackPressed() }
        view.findViewById<View>(R.id.checkoutPayCash).setOnClickListener {
            // The check is != true, so a loading value that was never set (null) still lets the
            // first tap through.
            if (viewModel.mLoading.value != true) viewModel.payCash()
        }

        viewModel.mLoading.observe(viewLifecycleOwner, Observer {
            progress.visibility = if (it) View.VISIBLE else View.GONE
        })
        viewModel.savedCardsLivedata.observe(viewLifecycleOwner, Observer { rsp ->
            rsp ?: return@Observer
            // A failed reply shows the empty state instead of stale rows, and a success with a
            // null card list is treated as an empty one.
            val list = if (rsp.status == "success") rsp.common_customer_card.orEmpty() else emptyList()
            if (rsp.status != "success") toast("Could not load your saved cards")
            // Clearing first keeps a repeated reply from adding duplicate rows.
            cards.removeAllViews()
            list.forEach { card ->
                cards.addView(TextView(requireContext()).apply {
                    // For example, brand "Visa" and number "1234" give "Visa  1234"; a missing
                    // brand shows "Card" and a missing number shows nothing.
                    text = "${card.common_customer_card_Brand ?: "Card"}  ${card.common_customer_card_Number.orEmpty()}"
                    textSize = 16f
                    setPadding(48, 40, 48, 40)
                    setOnClickListener {
                        if (viewModel.mLoading.value != true) viewModel.payWithCard(card.common_customer_card_Id)
                    }
                })
            }
            empty.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
        })
        // The card and cash replies are handled the same way; the reply object itself goes to
        // RxBus, so listeners can tell by its type which kind of order finished.
        viewModel.finishCardOrderLivedata.observe(viewLifecycleOwner, Observer { rsp ->
            rsp?.let { orderPlaced(it.status, it.msg, it.pos_basket_Key, it) }
        })
        viewModel.finishOrderLivedata.observe(viewLifecycleOwner, Observer { rsp ->
            rsp?.let { orderPlaced(it.status, it.msg, it.pos_basket_Key, it) }
        })
        viewModel.getSavedCardList()
    }

    private fun orderPlaced(status: String, msg: String, posBasketKey: String?, response: Any) {
        // On failure the server message is shown and the basket is left untouched, so the customer
        // can try again.
        if (status != "success") return toast(msg)
        // The local basket is emptied only after a successful order.
        Util.basket = null
        Util.basketproduct_map.clear()
        RxBus.subject.onNext(response)
        // The tracking screen opens only when the reply carries a key; the activity finishes
        // either way, so without a key the customer leaves checkout with no tracking screen.
        if (!posBasketKey.isNullOrEmpty()) {
            startActivity(Intent(requireContext(), TrackOrderActivity::class.java).putExtra("POS_BASKET_KEY", posBasketKey))
        }
        requireActivity().finish()
    }

    private fun toast(message: String) =
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
}
