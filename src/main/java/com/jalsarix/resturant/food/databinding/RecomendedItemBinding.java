/*
 * Binds one offer card and fills three of its texts from a Data item. setOffer stores the item and
 * writes the texts at once. applyVariables is overridden to do the same, so invalidateAll and
 * executeBindings re-apply the offer instead of the base flags.
 */
package com.jalsarix.resturant.food.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.Nullable;
import com.google.android.material.card.MaterialCardView;
import com.jalsarix.resturant.food.R;
import com.jalsarix.resturant.food.fragments.home_new.entity.Data;

/** Binding of recomended_item: one offer card; variable offer fills its header, text and price. */
public class RecomendedItemBinding extends HandBinding {

    public final MaterialCardView materialCard;
    public final ImageView imageView5;
    public final TextView lblProducrName;
    public final TextView lblDescr;
    public final TextView lblAmount;
    public final TextView orderBtn;
    @Nullable
    protected Data mOffer;

    public RecomendedItemBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
        materialCard = root.findViewById(R.id.materialCard);
        imageView5 = root.findViewById(R.id.imageView5);
        lblProducrName = root.findViewById(R.id.lblProducrName);
        lblDescr = root.findViewById(R.id.lblDescr);
        lblAmount = root.findViewById(R.id.lblAmount);
        orderBtn = root.findViewById(R.id.orderBtn);
    }

    public void setOffer(@Nullable Data offer) {
        mOffer = offer;
        applyOffer();
    }

    @Nullable
    public Data getOffer() {
        return mOffer;
    }

    @Override
    protected void applyVariables() {
        applyOffer();
    }

    private void applyOffer() {
        Data offer = mOffer;
        // A null offer sets all three texts to null. This clears them rather than leaving an
        // earlier item's values on the card.
        lblProducrName.setText(offer == null ? null : offer.getWebsite_offer_Header());
        lblDescr.setText(offer == null ? null : offer.getWebsite_offer_Text());
        lblAmount.setText(offer == null ? null : offer.getWebsite_offer_Price());
    }
}
