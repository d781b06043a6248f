/*
 * Binds the wallet OTP screen's back icon and the OtpView. The lookup result is assigned to an
 * OtpView field, so the view with id otpView must be of that type or the assignment throws
 * ClassCastException.
 */
package com.jalsarix.resturant.food.databinding;

import android.view.View;
import android.widget.ImageView;
import com.jalsarix.resturant.food.R;
import com.jalsarix.resturant.food.views.OtpView;

/** Binding of fragment_wallet_otp: the OTP entry. */
public class FragmentWalletOtpBinding extends HandBinding {

    public final ImageView ivBack;
    public final OtpView otpView;

    public FragmentWalletOtpBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
        ivBack = root.findViewById(R.id.ivBack);
        otpView = root.findViewById(R.id.otpView);
    }
}
