/*
 * Binds the sheet's two lists and its transaction-history text, and exposes the root view itself
 * as walletBottomSheet. FragmentWalletBinding builds it from the view with id bottomSheet.
 */
package com.jalsarix.resturant.food.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.jalsarix.resturant.food.R;

/** Binding of fragment_wallet's included bottom sheet; its root is the sheet itself. */
public class LayoutWalletBottomSheetBinding extends HandBinding {

    public final RecyclerView rvPeople;
    public final RecyclerView rvScratched;
    public final TextView tvTranHistory;
    public final LinearLayout walletBottomSheet;

    public LayoutWalletBottomSheetBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
        // The root must be a non-null LinearLayout. A different type throws ClassCastException at
        // this cast.
        walletBottomSheet = (LinearLayout) root;
        rvPeople = root.findViewById(R.id.rvPeople);
        rvScratched = root.findViewById(R.id.rvScratched);
        tvTranHistory = root.findViewById(R.id.tvTranHistory);
    }
}
