/*
 * Inflates a coupon dialog that hides the code until the reveal button is pressed, and reports
 * both the reveal and the dismissal to the OpenedCoupons listener. The coupon object is changed in
 * place, so any holder of the same reference sees isOpened become 1.
 */
package com.jalsarix.resturant.food.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.jalsarix.resturant.food.R
import com.jalsarix.resturant.food.fragments.auth.login.entity.CommonCustomerCoupon
import com.jalsarix.resturant.food.fragments.profile.shareEarnPoint.OpenedCoupons
import com.jalsarix.resturant.food.fragments.profile.shareEarnPoint.ShareEarnViewModel
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.direct
import org.kodein.di.generic.instance

/**
 * Shows a coupon's code hidden behind a [revealText] button. Revealing marks the coupon opened
 * (locally and, through the host's ShareEarnViewModel, on the server) and tells the listener;
 * an opened coupon shows its code at once. Closing tells the listener too.
 */
abstract class CouponRevealDialogFragment(
    private val listener: OpenedCoupons,
    private val coupon: CommonCustomerCoupon,
    private val revealText: String
) : DialogFragment(), KodeinAware {

    /**
     * Resolves the container from the surrounding context. That container supplies the factory
     * used when the coupon is revealed.
     */
    override val kodein by kodein()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.wallet_coupon_dialog, container, false)
        val code = view.findViewById<TextView>(R.id.wallet_coupon_code)
        val reveal = view.findViewById<Button>(R.id.wallet_coupon_reveal)
        view.findViewById<TextView>(R.id.wallet_coupon_title).text = coupon.coupon_Title.orEmpty()
        // The code text is filled up front, so revealing it only changes visibility. A null title
        // or code shows as an empty string.
        code.text = coupon.coupon_Code.orEmpty()
        reveal.text = revealText
        val showCode = {
            code.visibility = View.VISIBLE
            reveal.visibility = View.GONE
        }
        // Only the value 1 counts as opened. Any other value, including 0, starts with the code
        // hidden.
        if (coupon.isOpened == 1) showCode()
        reveal.setOnClickListener {
            // requireParentFragment throws IllegalStateException unless the dialog was shown from
            // a fragment's child manager. Using that fragment as the owner returns its existing
            // ShareEarnViewModel rather than creating a new one.
            ViewModelProvider(requireParentFragment(), direct.instance<ViewModelProvider.Factory>())
                .get(ShareEarnViewModel::class.java).openCoupon(coupon)
            coupon.isOpened = 1
            showCode()
            // The listener is called after the flag and views are updated, so it already sees the
            // coupon as opened.
            listener.onOpenedCoupons()
        }
        view.findViewById<View>(R.id.wallet_coupon_close).setOnClickListener { dismiss() }
        return view
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // This runs on every dismissal, including one after a reveal, so the listener can receive
        // both calls.
        listener.onDismissed()
    }
}
