/*
 * Adds nothing to HandBinding; it only passes the binding component and root view to the base
 * constructor.
 */
package com.jalsarix.resturant.food.databinding;

import android.view.View;

/** Binding of activity_launcher (launch screen, no bound views). */
public class ActivityLauncherBinding extends HandBinding {

    public ActivityLauncherBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
