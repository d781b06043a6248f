/*
 * A bottom sheet that shows one coupon's title, description and code. Apply hands the code to the
 * activity-scoped view model and closes the sheet. The coupon comes only through the constructor.
 */
package com.jalsarix.resturant.food.restrurentDetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.jalsarix.resturant.food.R
import com.jalsarix.resturant.food.fragments.checkoutoption.entity.Coupon
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.direct
import org.kodein.di.generic.instance

/**
 * One coupon of the basket; Apply sends its code (checkCupon) through the activity's
 * RestaurantDetailActivityViewModel and closes. Recreated without a coupon, it closes.
 */
class BottomSheetCoupon(private val coupon: Coupon? = null) : BottomSheetDialogFragment(), KodeinAware {
    /**
     * Kodein is found through the fragment's context, which provides the ViewModelProvider.Factory
     * below.
     */
    override val kodein by kodein()

    /**
     * The view model is created lazily, so the activity is first needed when Apply is tapped.
     */
    private val viewModel by lazy {
        // Scoping to requireActivity returns the same view model instance the activity's other
        // screens observe, so the applied basket reaches them.
        ViewModelProvider(requireActivity(), direct.instance<ViewModelProvider.Factory>())
            .get(RestaurantDetailActivityViewModel::class.java)
    }

    /**
     * A plain inflate with no data binding; the views are looked up by id in onViewCreated.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.menu_sheet_coupon, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Android recreates fragments through the no-argument constructor, so the coupon, which is
        // not kept in arguments, is null after recreation.
        if (coupon == null) {
            dismiss()
            return
        }
        // With no title, the coupon code is shown as the title.
        view.findViewById<TextView>(R.id.menu_sheet_coupon_title).text = coupon.coupon_Title ?: coupon.coupon_Code
        view.findViewById<TextView>(R.id.menu_sheet_coupon_desc).text = coupon.coupon_Description
        // A null code shows as "Code: " with nothing after it.
        view.findViewById<TextView>(R.id.menu_sheet_coupon_code).text = "Code: ${coupon.coupon_Code ?: ""}"
        view.findViewById<View>(R.id.menu_sheet_coupon_apply).setOnClickListener {
            // A null or empty code makes no call. In every case the sheet closes without waiting
            // for the reply, which arrives through the view model's LiveData.
            coupon.coupon_Code?.takeIf { it.isNotEmpty() }?.let { viewModel.makeapicall_checkcupon(it) }
            dismiss()
        }
    }
}
