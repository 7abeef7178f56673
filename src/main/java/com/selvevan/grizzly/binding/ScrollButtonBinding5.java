/*
 * Binds one variable, a click listener, to the submit button inside a scroll view.
 * setClickListener stores the listener, sets bit 0x1 and requests a rebind; executeBindings then
 * copies the stored listener onto the button. invalidateAll forces the same step through bit 0x2.
 */
package com.selvevan.grizzly.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ScrollButtonBinding5 extends ScrollButtonBinding4 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Bits: 0x1 listener set, 0x2 full invalidation. Starts as -1 until the constructor calls
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ScrollButtonBinding5(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (10 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super constructor is given 0 observable slots, so no field change can reach this
        // method.
        return false;
    }

    public void setClickListener(android.view.View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = this.clickListener;

        // 0x3 covers both bits, so the button gets the listener after a new one is set or after
        // invalidation. A null listener is passed on as is.
        if ((dirtyFlags & 0x3L) != 0) {

            this.submitButton.setOnClickListener(clickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    private ScrollButtonBinding5(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the scroll view and slot 1 the button; no ids are mapped, so both views are
        // found by their binding tags.
        super(bindingComponent, root, 0
                , (ScrollView) bindings[0]
                , (AppCompatButton) bindings[1]
        );
        this.scrollView.setTag(null);
        this.submitButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
