/*
 * Binds a placeholder layout made of a root ScrollView and a description TextView. With no
 * variables or observables, each binding pass only clears the dirty bit that invalidateAll sets.
 */
package com.selvevan.grizzly.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.R;

public class PlaceholderEmptyBinding extends ScrollViewBinding2 {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long dirtyFlags;

    public PlaceholderEmptyBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // Two-slot array: slot 0 is the root ScrollView, and slot 1 is the description TextView,
        // located through the id table below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private PlaceholderEmptyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ScrollView) bindings[0], (TextView) bindings[1]);
        // Replaced at once by invalidateAll, which sets the single bit 0x1.
        this.dirtyFlags = -1L;
        this.scrollView.setTag((Object) null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Nothing is registered for observation, so no change ever marks this binding dirty.
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        // Accepts every id and stores nothing, so any variable set here has no effect.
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
        // No included layouts are declared; only the description view is located by id.
        sIncludes = null;
        (sViewsWithIds = new SparseIntArray()).put(R.id.placeholder_empty_description, 1);
    }
}
