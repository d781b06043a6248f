/*
 * Exposes the category screen's toolbar, shimmer placeholder, empty-state text and list as final
 * fields looked up from root. Nothing here switches between them; the owner decides when to show
 * the shimmer, noBlogsTxt or blogsDetailList.
 */
package com.jalsarix.resturant.food.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.jalsarix.resturant.food.R;

/** Binding of fragment_blogs_details: the blogs of one category. */
public class FragmentBlogsDetailsBinding extends HandBinding {

    public final Toolbar toolbar;
    public final ShimmerFrameLayout shimmerViewContainer;
    public final TextView noBlogsTxt;
    public final RecyclerView blogsDetailList;

    public FragmentBlogsDetailsBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
        toolbar = root.findViewById(R.id.toolbar);
        shimmerViewContainer = root.findViewById(R.id.shimmerViewContainer);
        noBlogsTxt = root.findViewById(R.id.noBlogsTxt);
        blogsDetailList = root.findViewById(R.id.blogsDetailList);
    }
}
