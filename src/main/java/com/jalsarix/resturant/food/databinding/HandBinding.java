/*
 * Supplies the machinery that every binding class shares. The constructor registers the root with
 * the data-binding library, two optional Boolean flags drive the visibility of the views a
 * subclass registers, and the library's hooks are reduced to re-applying those flags. Subclasses
 * assign loadingView and noDataView after super() returns. The constructor never calls
 * applyVariables, so overrides run only after subclass fields are assigned.
 */
package com.jalsarix.resturant.food.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the hand-written binding classes (no data-binding compiler runs in this build). A
 * binding is built from its layout's root view, tags the root so DataBindingUtil finds it again,
 * and writes its variables into the views as soon as they are set.
 */
public abstract class HandBinding extends ViewDataBinding {

    protected HandBinding(Object bindingComponent, View root) {
        // Passing 0 means no observable fields are tracked, so onFieldChange never has anything to
        // handle.
        super(bindingComponent, root, 0);
        setRootTag(root);
    }

    /** Shown while isLoading / isNoData is true; null where the layout has no such variable. */
    @Nullable
    protected View loadingView, noDataView;
    @Nullable
    protected Boolean mIsLoading, mIsNoData;

    public void setIsLoading(@Nullable Boolean isLoading) {
        mIsLoading = isLoading;
        applyVariables();
    }

    @Nullable
    public Boolean getIsLoading() {
        return mIsLoading;
    }

    public void setIsNoData(@Nullable Boolean isNoData) {
        mIsNoData = isNoData;
        applyVariables();
    }

    @Nullable
    public Boolean getIsNoData() {
        return mIsNoData;
    }

    /** Writes the current variable values into the views. */
    protected void applyVariables() {
        if (loadingView != null) loadingView.setVisibility(visibleIf(mIsLoading));
        if (noDataView != null) noDataView.setVisibility(visibleIf(mIsNoData));
    }

    /** VISIBLE for true, GONE for false or null (how a binding expression shows a Boolean flag). */
    static int visibleIf(@Nullable Boolean flag) {
        // For example, true gives VISIBLE, while Boolean.FALSE and null both give GONE, never
        // INVISIBLE.
        return Boolean.TRUE.equals(flag) ? View.VISIBLE : View.GONE;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Returning false for every id means that setting a variable by id has no effect. Only the
        // typed setters write values.
        return false;
    }

    @Override
    protected void executeBindings() {
        applyVariables();
    }

    @Override
    public void invalidateAll() {
        applyVariables();
    }

    @Override
    public boolean hasPendingBindings() {
        // Setters apply their values at once, so no binding is ever left pending.
        return false;
    }
}
