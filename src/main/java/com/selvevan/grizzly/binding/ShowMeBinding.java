/*
 * Binding for a root LinearLayout and one Button found by its id. It holds no variables and pushes
 * no values, so a rebind only clears the dirty flag.
 */
package com.selvevan.grizzly.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.R;

public class ShowMeBinding extends ActionButtonBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    
    // views
    private final LinearLayout rootLayout;
    
    private long dirtyFlags = -1L;
    
    static {
        sIncludes = null;
        // Maps btn_show_me to slot 1, which the constructor passes to the superclass as the
        // button.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_show_me, 1);
    }
    
    public ShowMeBinding(DataBindingComponent bindingComponent,
            View root) {
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    
        private ShowMeBinding(DataBindingComponent bindingComponent, View root,
    Object[] bindings) {
        super(bindingComponent, root, 0,

                    (Button) bindings[1]
        );

        
        // initialize views
                rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);

setRootTag(root);
        invalidateAll();
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is reported as set, but nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }
    
    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole rebind, and it turns hasPendingBindings false.
            dirtyFlags = 0;
        }
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x1 only records that a rebind is pending.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }
}
