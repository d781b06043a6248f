/*
 * Binds the wallet screen's add-fund button and builds a nested binding for the included bottom
 * sheet.
 */
package com.jalsarix.resturant.food.databinding;

import android.view.View;
import android.widget.Button;
import com.jalsarix.resturant.food.R;

/** Binding of fragment_wallet with its included bottom sheet. */
public class FragmentWalletBinding extends HandBinding {

    public final Button btnAddFund;
    public final LayoutWalletBottomSheetBinding bottomSheet;

    public FragmentWalletBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
        btnAddFund = root.findViewById(R.id.btnAddFund);
        // The include must carry the id bottomSheet. The nested constructor calls findViewById on
        // the view passed in and tags that view as its own root.
        bottomSheet = new LayoutWalletBottomSheetBinding(bindingComponent, root.findViewById(R.id.bottomSheet));
    }
}
