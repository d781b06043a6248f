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
        super(bindingComponent, root, 0);
        setRootTag(root);
    }

    /** Writes the current variable values into the views; layouts without variables keep this no-op. */
    protected void applyVariables() {
    }

    /** VISIBLE for true, GONE for false or null (how a binding expression shows a Boolean flag). */
    static int visibleIf(@Nullable Boolean flag) {
        return Boolean.TRUE.equals(flag) ? View.VISIBLE : View.GONE;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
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
        return false;
    }
}
