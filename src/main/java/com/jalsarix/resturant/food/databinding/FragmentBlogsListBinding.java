/*
 * Exposes the category list screen's views; for the empty state it holds a nested
 * LayoutNoDataBinding rather than a plain text view. That nested binding is built on the view
 * found by R.id.noDataDisplay and shares this binding's component.
 */
package com.jalsarix.resturant.food.databinding;

import android.view.View;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.jalsarix.resturant.food.R;

/** Binding of fragment_blogs_list: blog categories. */
public class FragmentBlogsListBinding extends HandBinding {

    public final Toolbar toolbar;
    public final ShimmerFrameLayout shimmerViewContainer;
    public final RecyclerView blogCatList;
    public final LayoutNoDataBinding noDataDisplay;

    public FragmentBlogsListBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
        toolbar = root.findViewById(R.id.toolbar);
        shimmerViewContainer = root.findViewById(R.id.shimmerViewContainer);
        blogCatList = root.findViewById(R.id.blogCatList);
        noDataDisplay = new LayoutNoDataBinding(bindingComponent, root.findViewById(R.id.noDataDisplay));
    }
}
