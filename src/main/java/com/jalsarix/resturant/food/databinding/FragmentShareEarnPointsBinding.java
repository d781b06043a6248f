/*
 * Binds the share-and-earn screen: a toolbar, the rvScratched list and an empty-message text.
 */
package com.jalsarix.resturant.food.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import com.jalsarix.resturant.food.R;

/** Binding of fragment_share_earn_points; isNoData shows the empty message. */
public class FragmentShareEarnPointsBinding extends HandBinding {

    public final Toolbar toolbar;
    public final RecyclerView rvScratched;
    public final TextView noDataTxt;

    public FragmentShareEarnPointsBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
        toolbar = root.findViewById(R.id.toolbar);
        rvScratched = root.findViewById(R.id.rvScratched);
        noDataTxt = root.findViewById(R.id.noDataTxt);
        // After this line, setIsNoData(true) shows the text and false or null hides it. No loading
        // view is registered, so isLoading has no visible effect here.
        noDataView = noDataTxt;
    }

}
