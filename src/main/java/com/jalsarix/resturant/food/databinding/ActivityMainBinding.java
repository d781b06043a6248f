/*
 * Wraps the root of activity_main and looks up its bottom navigation view once at construction, so
 * callers read a final field instead of calling findViewById each time.
 */
package com.jalsarix.resturant.food.databinding;

import android.view.View;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jalsarix.resturant.food.R;

/** Binding of activity_main: the older shell with its bottom navigation. */
public class ActivityMainBinding extends HandBinding {

    public final BottomNavigationView bottomNavigationView;

    public ActivityMainBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
        bottomNavigationView = root.findViewById(R.id.bottomNavigationView);
    }
}
