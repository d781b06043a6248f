/*
 * Binds the more screen: a shimmer placeholder, an about row with its text, and four text entries
 * for the gallery, blogs, table booking and store switching. The class only looks the views up and
 * sets no listeners.
 */
package com.jalsarix.resturant.food.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.jalsarix.resturant.food.R;

/** Binding of fragment_more: the About tab's entries. */
public class FragmentMoreBinding extends HandBinding {

    public final ShimmerFrameLayout shimmerViewContainer;
    public final LinearLayout aboutWestBaltix;
    public final TextView tvAboutWest;
    public final TextView galleryLay;
    public final TextView blogsLay;
    public final TextView bookTableLay;
    public final TextView switchStoreLay;

    public FragmentMoreBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
        // None of these views is registered as loadingView or noDataView. On this layout,
        // setIsLoading and setIsNoData store their flags without any visible effect.
        shimmerViewContainer = root.findViewById(R.id.shimmerViewContainer);
        aboutWestBaltix = root.findViewById(R.id.aboutWestBaltix);
        tvAboutWest = root.findViewById(R.id.tvAboutWest);
        galleryLay = root.findViewById(R.id.galleryLay);
        blogsLay = root.findViewById(R.id.blogsLay);
        bookTableLay = root.findViewById(R.id.bookTableLay);
        switchStoreLay = root.findViewById(R.id.switchStoreLay);
    }
}
