/*
 * Exposes the gallery's toolbar, the ViewPager2 for the slides, the layout that holds the
 * indicator dots and a nested no-data binding. The views are found once from root; whoever owns
 * this binding fills the pager and adds the dots.
 */
package com.jalsarix.resturant.food.databinding;

import android.view.View;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;
import com.jalsarix.resturant.food.R;

/** Binding of fragment_gallery: store slides and their dots. */
public class FragmentGalleryBinding extends HandBinding {

    public final Toolbar toolbar;
    public final ViewPager2 galleryPager;
    public final LinearLayoutCompat indicatorLay;
    public final LayoutNoDataBinding noDataDisplay;

    public FragmentGalleryBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
        toolbar = root.findViewById(R.id.toolbar);
        galleryPager = root.findViewById(R.id.galleryPager);
        indicatorLay = root.findViewById(R.id.indicatorLay);
        noDataDisplay = new LayoutNoDataBinding(bindingComponent, root.findViewById(R.id.noDataDisplay));
    }
}
