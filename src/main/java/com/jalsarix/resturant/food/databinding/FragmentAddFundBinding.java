/*
 * Looks up the add-funds form's views once: the back arrow, the currency label, the amount and
 * note fields, and the next button. It holds no variables, so reading the entered amount and
 * reacting to btnNext are left to the code that owns this binding.
 */
package com.jalsarix.resturant.food.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import com.jalsarix.resturant.food.R;

/** Binding of fragment_add_fund: amount and note entry. */
public class FragmentAddFundBinding extends HandBinding {

    public final ImageView ivBack;
    public final TextView tvCurrency;
    public final EditText etAmount;
    public final EditText etNote;
    public final Button btnNext;

    public FragmentAddFundBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
        ivBack = root.findViewById(R.id.ivBack);
        tvCurrency = root.findViewById(R.id.tvCurrency);
        etAmount = root.findViewById(R.id.etAmount);
        etNote = root.findViewById(R.id.etNote);
        btnNext = root.findViewById(R.id.btnNext);
    }
}
