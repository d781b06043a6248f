/*
 * Binds the loyalty screen's toolbar, points text, list, shimmer placeholder, empty-message text
 * and progress bar. Besides storing them, the constructor hands two of the views to the base class
 * so that its isLoading and isNoData setters can toggle them.
 */
package com.jalsarix.resturant.food.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.jalsarix.resturant.food.R;

/** Binding of fragment_loyalty; isLoading shows the progress, isNoData the empty message. */
public class FragmentLoyaltyBinding extends HandBinding {

    public final Toolbar toolbar;
    public final TextView tvPoints;
    public final RecyclerView rvLoyaltyPoints;
    public final ShimmerFrameLayout shimmerFrameLayout;
    public final TextView noDataTxt;
    public final ProgressBar progressBar;

    public FragmentLoyaltyBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
        toolbar = root.findViewById(R.id.toolbar);
        tvPoints = root.findViewById(R.id.tvPoints);
        rvLoyaltyPoints = root.findViewById(R.id.rvLoyaltyPoints);
        shimmerFrameLayout = root.findViewById(R.id.shimmerFrameLayout);
        noDataTxt = root.findViewById(R.id.noDataTxt);
        // Registering the text as noDataView is what makes setIsNoData show or hide it. Without
        // this line the flag would be stored but would change nothing.
        noDataView = noDataTxt;
        progressBar = root.findViewById(R.id.progressBar);
        // Both registrations happen before any setter can run, because the base constructor never
        // applies the flags itself.
        loadingView = progressBar;
    }

}
