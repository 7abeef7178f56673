/*
 * Concrete binding for a layout made of a single LinearLayout with no variables and no observed
 * fields. Its binding pass only clears the dirty flag, so its work is locating the container view
 * and reporting pending state.
 */
package com.selvevan.grizzly.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class LinearContainerImpl extends LinearContainerBinding
{
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long dirtyFlags = -1L;
    
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    
    public LinearContainerImpl(final DataBindingComponent bindingComponent, final View root) {
        // mapBindings returns a single slot, the root LinearLayout.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, LinearContainerImpl.sIncludes, LinearContainerImpl.sViewsWithIds));
    }
    
    private LinearContainerImpl(final DataBindingComponent bindingComponent, final View root, final Object[] array) {
        // Zero observed local fields, consistent with onFieldChange reporting no changes.
        super(bindingComponent, root, 0, (LinearLayout)array[0]);
        this.container.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }
    
    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        return false;
    }
    
    @Override
    public boolean setVariable(final int n, final Object o) {
        // Reports any variable as accepted while storing nothing.
        return true;
    }
    
    @Override
    protected void executeBindings() {
        // There are no views to update; clearing the flag makes hasPendingBindings return false
        // afterwards.
        synchronized (this) {
            this.dirtyFlags = 0L;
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
            // Bit 0 is the only flag this binding uses.
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }
}
