/*
 * Holds direct references to the home screen's views: a title, a live-order strip, a paged
 * carousel with its tabs, a text view, a swipe-to-refresh container and the main list. The
 * constructor finds each view by id once, so callers reach views without repeating the lookups.
 */
package com.jalsarix.resturant.food.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import com.jalsarix.resturant.food.R;

/** Binding of fragment_home_new: the home page, its live orders and refresh. */
public class FragmentHomeNewBinding extends HandBinding {

    public final TextView title;
    public final LinearLayout liveOrder;
    public final ViewPager2 pager2;
    public final TabLayout tabLayout;
    public final TextView notDelLay;
    public final SwipeRefreshLayout swipeContainer;
    public final RecyclerView recyclerMain;

    public FragmentHomeNewBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
        // Each lookup searches the tree under root. An id absent from the layout leaves its field
        // null, and the final field cannot be filled later.
        title = root.findViewById(R.id.title);
        liveOrder = root.findViewById(R.id.liveOrder);
        pager2 = root.findViewById(R.id.pager2);
        tabLayout = root.findViewById(R.id.tabLayout);
        notDelLay = root.findViewById(R.id.notDelLay);
        swipeContainer = root.findViewById(R.id.swipeContainer);
        recyclerMain = root.findViewById(R.id.recyclerMain);
    }
}
