/*
 * Binds the popup's container layout2 (id layout_2), image, text and close icon. Nothing is shown
 * or hidden here, so the caller decides whether the image or the text is visible.
 */
package com.jalsarix.resturant.food.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.jalsarix.resturant.food.R;

/** Binding of home_popup_dialog: image or HTML popup with a close icon. */
public class HomePopupDialogBinding extends HandBinding {

    public final LinearLayout layout2;
    public final ImageView imagePopup;
    public final TextView tvAbout;
    public final ImageView crossIcon;

    public HomePopupDialogBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
        layout2 = root.findViewById(R.id.layout_2);
        imagePopup = root.findViewById(R.id.imagePopup);
        tvAbout = root.findViewById(R.id.tvAbout);
        crossIcon = root.findViewById(R.id.crossIcon);
    }
}
