/*
 * Looks up the main shell's views once in the constructor and exposes them as final fields. Each
 * field holds whatever findViewById returns for its id within root, so a view missing from the
 * inflated layout is left null rather than failing here. Callers that read storeClose or timing
 * need a layout that contains them.
 */
package com.jalsarix.resturant.food.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jalsarix.resturant.food.R;

/** Binding of activity_new_main: the main shell, its store-closed banner and bottom navigation. */
public class ActivityNewMainBinding extends HandBinding {

    public final BottomNavigationView bottomNavigationView;
    public final LinearLayout liveOrder;
    public final LinearLayout llTiming;
    public final TextView timing;
    public final ImageView dismissView;
    public final TextView storeClose;

    public ActivityNewMainBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
        bottomNavigationView = root.findViewById(R.id.bottomNavigationView);
        liveOrder = root.findViewById(R.id.liveOrder);
        llTiming = root.findViewById(R.id.llTiming);
        timing = root.findViewById(R.id.timing);
        dismissView = root.findViewById(R.id.dismissView);
        storeClose = root.findViewById(R.id.storeClose);
    }
}
