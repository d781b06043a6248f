/*
 * Exposes only the layout root, which the base class tags. No child views or flag views are bound.
 */
package com.jalsarix.resturant.food.databinding;

import android.view.View;

/** Binding of fragment_new_payment (no bound views). */
public class FragmentNewPaymentBinding extends HandBinding {

    public FragmentNewPaymentBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
