/*
 * Binds the large offer dialog: a card with an image, name, description, amount, an order text and
 * a close icon. The fields mirror RecomendedItemBinding with Dig-suffixed ids. This binding holds
 * no Data variable, so the caller fills every text itself.
 */
package com.jalsarix.resturant.food.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.google.android.material.card.MaterialCardView;
import com.jalsarix.resturant.food.R;

/** Binding of offer_view_dialog: one offer shown large. */
public class OfferViewDialogBinding extends HandBinding {

    public final MaterialCardView materialCardDig;
    public final ImageView imageView5;
    public final TextView lblProducrNameDig;
    public final TextView lblDescrDig;
    public final TextView lblAmountDig;
    public final TextView orderBtnDig;
    public final ImageView crossIcon;

    public OfferViewDialogBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
        materialCardDig = root.findViewById(R.id.materialCardDig);
        imageView5 = root.findViewById(R.id.imageView5);
        lblProducrNameDig = root.findViewById(R.id.lblProducrNameDig);
        lblDescrDig = root.findViewById(R.id.lblDescrDig);
        lblAmountDig = root.findViewById(R.id.lblAmountDig);
        orderBtnDig = root.findViewById(R.id.orderBtnDig);
        crossIcon = root.findViewById(R.id.crossIcon);
    }
}
