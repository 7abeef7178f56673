/*
 * Binds a scroll view holding one button, wiring the button's click listener from variable id 10.
 * setClickListener stores the listener and sets bit 0, while invalidateAll sets bit 1.
 * executeBindings clears the flags and reapplies the stored listener when either bit is set. No
 * fields are observed, so rebinding comes only from these two calls.
 */
package com.selvevan.grizzly.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ScrollButtonClickBinding extends ScrollButtonBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long dirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ScrollButtonClickBinding(final DataBindingComponent bindingComponent, final View root) {
        // Two slots are mapped: 0 is the root scroll view and 1 is the button.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ScrollButtonClickBinding(final DataBindingComponent bindingComponent, final View root, final Object[] array) {
        super(bindingComponent, root, 0, (ScrollView) array[0], (AppCompatButton) array[1]);
        this.scrollView.setTag(null);
        this.button.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        return false;
    }

    @Override
    public boolean setVariable(final int n, final Object o) {
        boolean variable = true;
        // Only variable id 10 is accepted; other ids return false.
        if (10 != n) {
            variable = false;
        } else {
            this.setClickListener((View.OnClickListener) o);
        }
        return variable;
    }

    public void setClickListener(final View.OnClickListener clickListener) {
        // A null listener is accepted and removes the button's click listener on the next pass.
        this.clickListener = clickListener;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Taking and zeroing under the lock keeps a listener set during binding from being
            // lost.
            this.dirtyFlags = 0L;
        }
        final View.OnClickListener clickListener = this.clickListener;
        // Either bit triggers the assignment. Example: setClickListener followed by invalidateAll
        // gives flags 0x3, and the listener is set once in a single pass.
        if ((dirtyFlags & 0x3L) != 0x0L) {
            this.button.setOnClickListener(clickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 alone is enough for the next pass to apply whatever listener is stored, which
            // is null if none was set yet.
            this.dirtyFlags = 2L;
        }
        this.requestRebind();
    }
}
