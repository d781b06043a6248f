/*
 * Binds a transaction list with an empty-message text and a progress bar, and registers both with
 * the base class. Unlike FragmentTransactionBinding, this layout has no toolbar.
 */
package com.jalsarix.resturant.food.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import com.jalsarix.resturant.food.R;

/** Binding of fragment_transation_new; isLoading shows the progress, isNoData the empty message. */
public class FragmentTransationNewBinding extends HandBinding {

    public final RecyclerView rvTransactions;
    public final TextView noDataTxt;
    public final ProgressBar progressBar;

    public FragmentTransationNewBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
        rvTransactions = root.findViewById(R.id.rvTransactions);
        noDataTxt = root.findViewById(R.id.noDataTxt);
        noDataView = noDataTxt;
        progressBar = root.findViewById(R.id.progressBar);
        // The flags map straight to visibility. A caller that finishes loading must clear
        // isLoading itself, because nothing here resets it.
        loadingView = progressBar;
    }

}
