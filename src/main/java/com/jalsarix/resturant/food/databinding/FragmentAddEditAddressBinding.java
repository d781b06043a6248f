/*
 * Keeps the address form in step with AddUpdateAddressViewModel in both directions. applyViewModel
 * copies the five fields of addressInputData.inputData into the EditTexts, and a TextWatcher on
 * each field writes every edit back into that same AddressInput through its setter. Both
 * directions fetch the input again through input() on each use, so they follow whichever view
 * model is set, and they do nothing while it or its input is null. The setText calls made by show
 * also fire the watchers, which write the same text back.
 */
package com.jalsarix.resturant.food.databinding;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import com.jalsarix.resturant.food.R;
import com.jalsarix.resturant.food.fragments.profile.manageAddress.addEditAddress.AddUpdateAddressViewModel;
import com.jalsarix.resturant.food.fragments.profile.manageAddress.addEditAddress.AddressInput;

/** Binding of fragment_add_edit_address. Variable viewModel binds the address fields both ways to viewModel.addressInputData.inputData (line 1, line 2, postcode, city, label); isLoading shows the progress. */
public class FragmentAddEditAddressBinding extends HandBinding {

    public final Toolbar toolbar;
    public final TextView tvAddressTxt;
    public final LinearLayout currentLocationLay;
    public final EditText etHouseNo;
    public final EditText etStreetName;
    public final EditText etPostCode;
    public final EditText etTownCity;
    public final EditText etOtherAddress;
    public final TextView tvCancel;
    public final LinearLayout redLay;
    public final LinearLayout homeLay;
    public final TextView tvHome;
    public final LinearLayout workLay;
    public final TextView tvWork;
    public final LinearLayout otherLay;
    public final Button btnContinue;
    public final ProgressBar progressBar;
    @Nullable
    protected AddUpdateAddressViewModel mViewModel;

    public FragmentAddEditAddressBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
        toolbar = root.findViewById(R.id.toolbar);
        tvAddressTxt = root.findViewById(R.id.tvAddressTxt);
        currentLocationLay = root.findViewById(R.id.currentLocationLay);
        etHouseNo = root.findViewById(R.id.etHouseNo);
        etStreetName = root.findViewById(R.id.etStreetName);
        etPostCode = root.findViewById(R.id.etPostCode);
        etTownCity = root.findViewById(R.id.etTownCity);
        etOtherAddress = root.findViewById(R.id.etOtherAddress);
        tvCancel = root.findViewById(R.id.tvCancel);
        redLay = root.findViewById(R.id.redLay);
        homeLay = root.findViewById(R.id.homeLay);
        tvHome = root.findViewById(R.id.tvHome);
        workLay = root.findViewById(R.id.workLay);
        tvWork = root.findViewById(R.id.tvWork);
        otherLay = root.findViewById(R.id.otherLay);
        btnContinue = root.findViewById(R.id.btnContinue);
        progressBar = root.findViewById(R.id.progressBar);
        // The progress bar is also handed to the base class as loadingView.
        loadingView = progressBar;
        // Watchers are attached here, before any view model is set; edits made before then find no
        // input and are not stored.
        writeBack(etHouseNo, AddressInput::setCommon_customer_address_Line_1);
        writeBack(etStreetName, AddressInput::setCommon_customer_address_Line_2);
        writeBack(etPostCode, AddressInput::setCommon_customer_address_Postcode);
        writeBack(etTownCity, AddressInput::setCommon_customer_address_City);
        writeBack(etOtherAddress, AddressInput::setCommon_customer_address_Label);
    }

    public void setViewModel(@Nullable AddUpdateAddressViewModel viewModel) {
        mViewModel = viewModel;
        applyViewModel();
    }

    @Nullable
    public AddUpdateAddressViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected void applyVariables() {
        // Runs the base class's applyVariables first, then refills the fields.
        super.applyVariables();
        applyViewModel();
    }

    private void applyViewModel() {
        AddressInput input = input();
        // With no view model or no input yet, the fields keep their text rather than being
        // cleared.
        if (input == null) return;
        show(etHouseNo, input.getCommon_customer_address_Line_1());
        show(etStreetName, input.getCommon_customer_address_Line_2());
        show(etPostCode, input.getCommon_customer_address_Postcode());
        show(etTownCity, input.getCommon_customer_address_City());
        show(etOtherAddress, input.getCommon_customer_address_Label());
    }

    /** Sets the text only when it differs, so the cursor of a field being typed in stays put. */
    private static void show(EditText field, @Nullable String value) {
        // A null value compares as empty; if the field holds text it is cleared, and the watcher
        // that fires then writes an empty string, not null, back into the input.
        if (!TextUtils.equals(field.getText(), value == null ? "" : value)) field.setText(value);
    }

    @Nullable
    private AddressInput input() {
        // Resolved on every call, so a replaced inputData object is picked up by both directions.
        return mViewModel == null ? null : mViewModel.getAddressInputData().getInputData();
    }

    /**
     * Lets one writeBack serve all five fields through method references such as
     * AddressInput::setCommon_customer_address_City.
     */
    private interface InputSetter {
        void set(AddressInput input, String value);
    }

    /** The reverse direction: what the user types is written into the view model's address input. */
    private void writeBack(EditText field, InputSetter setter) {
        field.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every change, including those caused by show's setText, writes the field's full
                // text into the current input.
                AddressInput input = input();
                if (input != null) setter.set(input, s.toString());
            }
        });
    }
}
