package com.selvevan.grizzly.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for a toolbar with no variables; the dirty flag only tracks whether a rebind is pending.
 */
public  class ToolbarBinding extends ToolbarBinding4 {

    private static final ViewDataBinding.i_2 sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private long mDirtyFlags = -1L;

    public ToolbarBinding(androidx.databinding.e_2 bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.A0(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    @Override
    protected void l0() {
        synchronized(this) {
            // Nothing is bound, so executing just clears the pending state.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean w0() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void x0() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        F0();
    }

    private ToolbarBinding(androidx.databinding.e_2 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Toolbar) bindings[0]
            );
        this.toolbar.setTag(null);
        K0(root);
        x0();
    }

    @Override
    protected boolean B0(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean M0(int variableId, Object variable)  {
        boolean variableSet = true;
        // Always reports true, although no variable is stored.
        return variableSet;
    }

}
