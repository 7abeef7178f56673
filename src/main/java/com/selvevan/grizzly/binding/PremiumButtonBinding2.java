/*
 * Holds a root layout and a premium button passed to ButtonBinding, with no variables or observed
 * fields. The single dirty bit set by invalidateAll keeps hasPendingBindings true until
 * executeBindings runs, which only clears it and changes no view.
 */
package com.selvevan.grizzly.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.R;

public class PremiumButtonBinding2 extends ButtonBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 1 is filled from this id; slot 0 is the root LinearLayout.
        sViewsWithIds.put(R.id.btn_go_premium, 1);
    }
    
    private long dirtyFlags = -1L;
    // views
    private final LinearLayout rootLayout;

    public PremiumButtonBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private PremiumButtonBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Button) bindings[1]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every id reports success, although nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered with updateRegistration, so there is no field change to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only resets the pending bit; no view depends on any value.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
