/*
 * Binds the pre-order time sheet: a checkbox, a time list and a change button. It also offers an
 * inflate helper that goes through DataBindingUtil.
 */
package com.jalsarix.resturant.food.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import com.jalsarix.resturant.food.R;

/** Binding of preorder_item_advance: the pre-order time sheet. */
public class PreorderItemAdvanceBinding extends HandBinding {

    public final CheckBox getitby;
    public final RecyclerView rvTime;
    public final Button change;

    public PreorderItemAdvanceBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
        getitby = root.findViewById(R.id.getitby);
        rvTime = root.findViewById(R.id.rvTime);
        change = root.findViewById(R.id.change);
    }

    public static PreorderItemAdvanceBinding inflate(LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, the root is added to parent; with false, parent only supplies
        // layout params. The result is whatever DataBindingUtil maps this layout to, cast to this
        // type.
        return DataBindingUtil.inflate(inflater, R.layout.preorder_item_advance, parent, attachToParent);
    }
}
