/*
 * Binds the settings screen's toolbar and six switches, one for each pairing of message kind
 * (order, offer) with channel (app, SMS, email). The binding only finds the switches; their
 * checked state is read and written outside this class.
 */
package com.jalsarix.resturant.food.databinding;

import android.view.View;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import com.jalsarix.resturant.food.R;

/** Binding of fragment_settings: the notification switches. */
public class FragmentSettingsBinding extends HandBinding {

    public final Toolbar toolbar;
    public final SwitchCompat swOrderApp;
    public final SwitchCompat swOrderSms;
    public final SwitchCompat swOrderEmail;
    public final SwitchCompat swOfferApp;
    public final SwitchCompat swOfferSms;
    public final SwitchCompat swOfferEmail;

    public FragmentSettingsBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
        toolbar = root.findViewById(R.id.toolbar);
        // Switch fields follow the pattern sw + kind + channel, so adding a channel means one new
        // field per kind.
        swOrderApp = root.findViewById(R.id.swOrderApp);
        swOrderSms = root.findViewById(R.id.swOrderSms);
        swOrderEmail = root.findViewById(R.id.swOrderEmail);
        swOfferApp = root.findViewById(R.id.swOfferApp);
        swOfferSms = root.findViewById(R.id.swOfferSms);
        swOfferEmail = root.findViewById(R.id.swOfferEmail);
    }
}
