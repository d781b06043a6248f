/*
 * Wraps an included empty-state layout whose root view is itself the only field.
 */
package com.jalsarix.resturant.food.databinding;

import android.view.View;
import android.widget.LinearLayout;

/** Binding of the included layout_no_data; its root is the no-data view. */
public class LayoutNoDataBinding extends HandBinding {

    public final LinearLayout layoutNoData;

    public LayoutNoDataBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
        // The cast throws ClassCastException unless the layout's root is a LinearLayout.
        layoutNoData = (LinearLayout) root;
    }
}
