/*
 * Binds one information row's image and text. setInfo stores a Data item and writes its
 * information text, and the applyVariables override makes any rebind write the text again.
 */
package com.jalsarix.resturant.food.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.Nullable;
import com.jalsarix.resturant.food.R;
import com.jalsarix.resturant.food.fragments.home_new.entity.Data;

/** Binding of restro_info_item: one restaurant-info row; variable info fills its text. */
public class RestroInfoItemBinding extends HandBinding {

    public final ImageView circleImage;
    public final TextView infoDesc;
    @Nullable
    protected Data mInfo;

    public RestroInfoItemBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
        circleImage = root.findViewById(R.id.circleImage);
        infoDesc = root.findViewById(R.id.infoDesc);
    }

    public void setInfo(@Nullable Data info) {
        mInfo = info;
        applyInfo();
    }

    @Nullable
    public Data getInfo() {
        return mInfo;
    }

    @Override
    protected void applyVariables() {
        applyInfo();
    }

    private void applyInfo() {
        // A null item clears the text. The image view is never touched in this class.
        infoDesc.setText(mInfo == null ? null : mInfo.getWebsite_information_Text());
    }
}
