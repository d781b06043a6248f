/*
 * Gives a toolbar, a title and the recyclerTakewaysList view to the screen that owns the binding,
 * with every lookup done once in the constructor. No loading or no-data view is registered, so the
 * base flags are stored but never shown.
 */
package com.jalsarix.resturant.food.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import com.jalsarix.resturant.food.R;

/** Binding of fragment_multi_takeaways: the stores of a multi-store. */
public class FragmentMultiTakeawaysBinding extends HandBinding {

    public final Toolbar toolbar;
    public final TextView title;
    public final RecyclerView recyclerTakewaysList;

    public FragmentMultiTakeawaysBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
        toolbar = root.findViewById(R.id.toolbar);
        title = root.findViewById(R.id.title);
        recyclerTakewaysList = root.findViewById(R.id.recyclerTakewaysList);
    }
}
