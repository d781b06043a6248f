/*
 * Binds the bookmarks screen's toolbar, list, empty-message text and progress bar.
 */
package com.jalsarix.resturant.food.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import com.jalsarix.resturant.food.R;

/** Binding of fragment_show_bookmarks; isNoData shows the empty message, isLoading the progress. */
public class FragmentShowBookmarksBinding extends HandBinding {

    public final Toolbar toolbar;
    public final RecyclerView rvBookmark;
    public final TextView noDataTxt;
    public final ProgressBar progressBar;

    public FragmentShowBookmarksBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
        toolbar = root.findViewById(R.id.toolbar);
        rvBookmark = root.findViewById(R.id.rvBookmark);
        noDataTxt = root.findViewById(R.id.noDataTxt);
        // Each registered view follows its own flag independently. Setting both flags true shows
        // the message and the bar at the same time.
        noDataView = noDataTxt;
        progressBar = root.findViewById(R.id.progressBar);
        loadingView = progressBar;
    }

}
