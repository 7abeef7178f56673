/*
 * Binds a two-button confirmation layout that has no variables and no observed fields, so it only
 * maps the views and hands the buttons to its base class.
 */
package com.selvevan.grizzly.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.R;

public class ConfirmationButtonsBinding extends BaseBindingWithTwoButtons {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // btn_yes is mapped to array index 1 and btn_not_really to index 2. The base class
        // receives index 2 first, then index 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_yes, 1);
        sViewsWithIds.put(R.id.btn_not_really, 2);
    }

    private long mDirtyFlags = -1L;
    private final LinearLayout rootLayout;

    public ConfirmationButtonsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Three entries: the root LinearLayout at 0 plus the two buttons.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ConfirmationButtonsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (Button) bindings[2],
                (Button) bindings[1]);
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);
        // marks everything dirty and schedules the first binding pass
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are ever registered here, so no change can mark this binding dirty.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Reports every variable id as accepted and keeps nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        // There is nothing to apply, so this only clears the flags, which ends the pending state
        // started by invalidateAll.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
