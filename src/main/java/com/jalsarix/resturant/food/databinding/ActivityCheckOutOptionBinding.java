/*
 * Binds activity_check_out_option and exposes no views of its own beyond what HandBinding
 * provides.
 */
package com.jalsarix.resturant.food.databinding;

import android.view.View;

/** Binding of activity_check_out_option (holds the checkout NavHostFragment). */
public class ActivityCheckOutOptionBinding extends HandBinding {

    public ActivityCheckOutOptionBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
