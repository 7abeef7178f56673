/*
 * Concrete binding for a layout whose only bound view is its root LinearLayout. It has no
 * variables or observables, so a binding pass only clears the single dirty bit that invalidateAll
 * sets.
 */
package com.selvevan.grizzly.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class EmptyContainerBinding extends ContainerBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long dirtyFlags;

    public EmptyContainerBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // Maps the tree into a one-slot array with no includes or id table; slot 0 is cast to the
        // container.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, (ViewDataBinding.IncludedLayouts) null, EmptyContainerBinding.sViewsWithIds));
    }

    private EmptyContainerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (LinearLayout) bindings[0]);
        // The constructor's closing invalidateAll immediately replaces this value with the single
        // dirty bit.
        this.dirtyFlags = -1L;
        this.container.setTag((Object) null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Nothing is observed, so no change ever dirties this binding.
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        // Returns true for any id, so every variable counts as applied even though none is stored.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    static {
        sViewsWithIds = null;
    }
}
