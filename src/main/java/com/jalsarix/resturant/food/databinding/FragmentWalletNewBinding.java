/*
 * Gives typed access to the wallet layout's balance text, add-balance button, tabs and page pager.
 * Each view is looked up once by id under the given root, so callers use these fields instead of
 * repeated lookups.
 */
package com.jalsarix.resturant.food.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import com.jalsarix.resturant.food.R;

/** Binding of fragment_wallet_new: balance header, tabs and pages. */
public class FragmentWalletNewBinding extends HandBinding {

    public final TextView totalBalance;
    public final Button addBalance;
    public final TabLayout tabLayout;
    public final ViewPager2 viewPager;

    public FragmentWalletNewBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
        // findViewById returns null when the root holds no view with that id, and the field then
        // stays null.
        totalBalance = root.findViewById(R.id.totalBalance);
        addBalance = root.findViewById(R.id.addBalance);
        tabLayout = root.findViewById(R.id.tabLayout);
        viewPager = root.findViewById(R.id.viewPager);
    }
}
