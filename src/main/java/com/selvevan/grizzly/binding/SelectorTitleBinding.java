/*
 * Binds a layout made of a selector linear layout and a title text view, with no data-driven
 * values. It only locates the two views and keeps the dirty-flag bookkeeping the base class
 * expects. Nothing is registered or observed, so executeBindings just clears the flags and
 * onFieldChange always returns false.
 */
package com.selvevan.grizzly.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.R;
import com.selvevan.grizzly.view.SelectorLinearLayout;

public class SelectorTitleBinding extends SelectorWithTitleBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes =
            null;
    /**
     * The title is found by R.id.tv_title and placed at index 1. The selector at index 0 is the
     * root, which is found through its binding tag.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long dirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.tv_title, 1);
    }
    public SelectorTitleBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings returns two views, which the private constructor hands to the base class in
        // index order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private SelectorTitleBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (SelectorLinearLayout) bindings[0]
                , (TextView) bindings[1]);
        // Only the selector's tag is cleared here; the title is located by id, so its tag is left
        // alone.
        this.selectorLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x1 marks a pending pass, which hasPendingBindings reports until executeBindings
            // clears it.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is reported as accepted, but nothing is stored or bound.
        boolean variableSet = true;

        return variableSet;
    }

}
