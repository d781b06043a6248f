/*
 * Binds the address screen: a toolbar, tabs, an address block with its list, the ivCollection
 * block and a progress bar. The tabs and the two LinearLayouts are only found here; switching
 * between them is not done in this class.
 */
package com.jalsarix.resturant.food.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;
import com.jalsarix.resturant.food.R;

/** Binding of fragment_show_address; isLoading shows the progress. */
public class FragmentShowAddressBinding extends HandBinding {

    public final Toolbar toolbar;
    public final TabLayout tabLayout;
    public final LinearLayout addressLay;
    public final RecyclerView rvAddress;
    public final LinearLayout ivCollection;
    public final ProgressBar progressBar;

    public FragmentShowAddressBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
        toolbar = root.findViewById(R.id.toolbar);
        tabLayout = root.findViewById(R.id.tabLayout);
        addressLay = root.findViewById(R.id.addressLay);
        rvAddress = root.findViewById(R.id.rvAddress);
        ivCollection = root.findViewById(R.id.ivCollection);
        progressBar = root.findViewById(R.id.progressBar);
        // setIsLoading(true) makes the bar VISIBLE. Null counts as false and hides it, just as
        // false does.
        loadingView = progressBar;
    }

}
