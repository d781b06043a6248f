/*
 * Binds the promo list screen's toolbar, list and progress bar.
 */
package com.jalsarix.resturant.food.databinding;

import android.view.View;
import android.widget.ProgressBar;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import com.jalsarix.resturant.food.R;

/** Binding of fragment_promo_list; isLoading shows the progress. */
public class FragmentPromoListBinding extends HandBinding {

    public final Toolbar toolbar;
    public final RecyclerView list;
    public final ProgressBar progressBar;

    public FragmentPromoListBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
        toolbar = root.findViewById(R.id.toolbar);
        list = root.findViewById(R.id.list);
        progressBar = root.findViewById(R.id.progressBar);
        // With this registration, setIsLoading(true) makes the bar VISIBLE, and false or null
        // makes it GONE. The isNoData flag has no view on this layout.
        loadingView = progressBar;
    }

}
