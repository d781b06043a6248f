package com.jalsarix.resturant.food.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import com.jalsarix.resturant.food.R;

/** Binding of fragment_transation_new; isLoading shows the progress, isNoData the empty message. */
public class FragmentTransationNewBinding extends HandBinding {

    public final RecyclerView rvTransactions;
    public final TextView noDataTxt;
    public final ProgressBar progressBar;
    @Nullable
    protected Boolean mIsLoading;
    @Nullable
    protected Boolean mIsNoData;

    public FragmentTransationNewBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
        rvTransactions = root.findViewById(R.id.rvTransactions);
        noDataTxt = root.findViewById(R.id.noDataTxt);
        progressBar = root.findViewById(R.id.progressBar);
    }

    public void setIsLoading(@Nullable Boolean isLoading) {
        mIsLoading = isLoading;
        applyIsLoading();
    }

    @Nullable
    public Boolean getIsLoading() {
        return mIsLoading;
    }

    public void setIsNoData(@Nullable Boolean isNoData) {
        mIsNoData = isNoData;
        applyIsNoData();
    }

    @Nullable
    public Boolean getIsNoData() {
        return mIsNoData;
    }

    @Override
    protected void applyVariables() {
        applyIsLoading();
        applyIsNoData();
    }

    private void applyIsLoading() {
        progressBar.setVisibility(visibleIf(mIsLoading));
    }

    private void applyIsNoData() {
        noDataTxt.setVisibility(visibleIf(mIsNoData));
    }
}
