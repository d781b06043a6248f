/*
 * The sheet takes the basket key, store name and starting rate in its constructor. It resolves
 * PastOrderRepository from Kodein. Both buttons send {"inputData":{"pos_basket_Key":..}}, and
 * Submit adds a rating and a comment. The reply is shown as a toast, and the sheet closes only on
 * success.
 */
package com.jalsarix.resturant.food.fragments.profile.managePastOrder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.RatingBar
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.JsonObject
import com.jalsarix.resturant.food.R
import com.jalsarix.resturant.food.extensions.log
import com.jalsarix.resturant.food.util.BaseResp
import kotlinx.coroutines.launch
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.direct
import org.kodein.di.generic.instance

/**
 * Rates a delivered order: the stars start at the rate chosen on the live-order card; Submit sends
 * rating and comment (submitOrderReview), Dismiss stops the prompt (dismissOrderReview).
 */
class RatingBottomSheet(
    private val basketKey: String,
    private val storeName: String,
    private val rate: Float
) : BottomSheetDialogFragment(), KodeinAware {
    override val kodein by kodein()
    /**
     * Looked up lazily, on the first send, after the sheet is attached.
     */
    private val repository by lazy { direct.instance<PastOrderRepository>() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.home_sheet_rating, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bar = view.findViewById<RatingBar>(R.id.home_rating_bar)
        val comment = view.findViewById<EditText>(R.id.home_rating_comment)
        view.findViewById<TextView>(R.id.home_rating_title).text = "Rate your order from $storeName"
        bar.rating = rate
        view.findViewById<Button>(R.id.home_rating_submit).setOnClickListener {
            // Zero stars are refused with a toast and nothing is sent.
            if (bar.rating < 1) {
                Toast.makeText(requireContext(), "Please choose a rating", Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }
            send(true, body().apply {
                // toInt drops the fraction, so 3.5 stars are sent as 3.
                addProperty("rating", bar.rating.toInt())
                // The comment is trimmed; an empty comment is still sent, as "".
                addProperty("comment", comment.text.toString().trim())
            })
        }
        // Dismiss sends only the basket key, with no rating.
        view.findViewById<Button>(R.id.home_rating_dismiss).setOnClickListener { send(false, body()) }
    }

    private fun body() = JsonObject().apply { addProperty("pos_basket_Key", basketKey) }

    private fun send(submit: Boolean, input: JsonObject) {
        // Wraps the fields as {"inputData":{..}}, the shape both review calls expect.
        val request = JsonObject().apply { add("inputData", input) }
        lifecycleScope.launch {
            // Any exception becomes null, which the toast below turns into "Server Side Error!".
            val rsp: BaseResp? = try {
                if (submit) repository.submitOrderReview(request) else repository.dismissOrderReview(request)
            } catch (e: Exception) {
                log("exception", e.message.toString())
                null
            }
            // If the sheet has lost its context by the time the reply arrives, nothing is shown.
            val ctx = context ?: return@launch
            // Message precedence: a non-empty msg, else "Server Side Error!" for no reply, else
            // the raw status.
            Toast.makeText(ctx, rsp?.msg?.takeIf { it.isNotEmpty() } ?: if (rsp == null) "Server Side Error!" else rsp.status, Toast.LENGTH_LONG).show()
            // Only an exact "success" closes the sheet; otherwise it stays open for another try.
            if (rsp?.status == "success") dismiss()
        }
    }
}
