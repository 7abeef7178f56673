/*
 * Binding for a LinearLayout root that includes the toolbar_normal layout, with all visible work
 * done by the included toolbar binding. The lifecycle owner, invalidation and pending checks are
 * forwarded to the toolbar. executeBindings clears its own flags and then runs the toolbar's
 * bindings. Slot 0 observes the toolbar and slot 1 a LocationPickerFragment2, each setting its own
 * bit.
 */
package com.selvevan.grizzly.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.selvevan.grizzly.R;
import com.selvevan.grizzly.viewmodel.LocationPickerFragment2;

public class ToolbarLayoutBinding extends ToolbarContentBinding{
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    
    // views
    private final LinearLayout rootLayout;
    
    private long dirtyFlags = -1L;
    
    static {
        // Two binding slots: index 0 is the root and index 1 is the included toolbar.
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0, new String[] {"toolbar_normal"},
                new int[] {1},
                new int[] {R.layout.toolbar_normal});
        sViewsWithIds = null;
    }
    
    public ToolbarLayoutBinding(DataBindingComponent bindingComponent,
            View root) {
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    
        private ToolbarLayoutBinding(DataBindingComponent bindingComponent, View root,
    Object[] bindings) {
        // Two observed slots, matching the two cases in onFieldChange.
        super(bindingComponent, root, 2,
                    (com.selvevan.grizzly.binding.ToolbarBinding4) bindings[1]
        );
    
        // Marks this binding as the container of the toolbar binding.
        setContainedBinding(toolbar);
        
        // initialize views
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        
        setRootTag(root);
        invalidateAll();
    }
    
    /**
     * Sets bit 0x1 for the toolbar, and onChangeViewModel sets 0x2 for the view model. Both set
     * the bit only for whole-object changes with fieldId 0.
     */
    private boolean onChangeToolbar(
            com.selvevan.grizzly.binding.ToolbarBinding4 Toolbar, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (ToolbarLayoutBinding.this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModel(
            LocationPickerFragment2 ViewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (ToolbarLayoutBinding.this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    
    /**
     * Routes slot 0 to the toolbar handler and slot 1 to the view model handler; unknown slots
     * report no change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar(
                        (com.selvevan.grizzly.binding.ToolbarBinding4) object, fieldId);
            case 1 :
                return onChangeViewModel(
                        (LocationPickerFragment2) object, fieldId);
        }
        return false;
    }
    
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
    }
    
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 30 is accepted and passed to setToolbarViewModel; other ids return false.
        if (30 == variableId) {
            setToolbarViewModel((LocationPickerFragment2) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    
    public void setToolbarViewModel(LocationPickerFragment2 ViewModel) {
    }
    
    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0L;
        }
        // No views of this layout are bound directly, so the only work is running the toolbar's
        // pending bindings.
        ViewDataBinding.executeBindingsOn(toolbar);
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
            // Also counts as pending when the toolbar has unapplied changes.
            if (toolbar.hasPendingBindings()) {
                    return true;
            }
        return false;
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 marks a full invalidation, and toolbar.invalidateAll makes the toolbar redo all
            // of its bindings in the same rebind.
            dirtyFlags = 0x4L;
        }
            toolbar.invalidateAll();
        requestRebind();

    }
}
