/*
 * Binds a toolbar and the rvTransactions list, each looked up once. No flag views are registered,
 * so setIsLoading and setIsNoData only store values.
 */
package com.jalsarix.resturant.food.databinding;

import android.view.View;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import com.jalsarix.resturant.food.R;

/** Binding of fragment_transaction: transaction history list. */
public class FragmentTransactionBinding extends HandBinding {

    public final Toolbar toolbar;
    public final RecyclerView rvTransactions;

    public FragmentTransactionBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
        toolbar = root.findViewById(R.id.toolbar);
        rvTransactions = root.findViewById(R.id.rvTransactions);
    }
}
