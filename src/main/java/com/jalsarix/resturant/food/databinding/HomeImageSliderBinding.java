/*
 * Binds one slide's image view and keeps that slide's Data item for whoever draws it. setSlider
 * only stores the item and updates no view.
 */
package com.jalsarix.resturant.food.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import com.jalsarix.resturant.food.R;
import com.jalsarix.resturant.food.fragments.home_new.entity.Data;

/** Binding of home_image_slider: one slide; the adapter loads its image, variable slider keeps the item. */
public class HomeImageSliderBinding extends HandBinding {

    public final ImageView imageView;

    public HomeImageSliderBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
        imageView = root.findViewById(R.id.imageView);
    }

    public static HomeImageSliderBinding inflate(LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // DataBindingUtil picks the binding class for the layout, and the generic result is cast
        // to this type. If the layout maps to a different class, the call fails with
        // ClassCastException.
        return DataBindingUtil.inflate(inflater, R.layout.home_image_slider, parent, attachToParent);
    }

    @Nullable
    protected Data mSlider;

    public void setSlider(@Nullable Data slider) {
        mSlider = slider;
    }

    @Nullable
    public Data getSlider() {
        return mSlider;
    }
}
