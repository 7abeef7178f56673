/*
 * Binds a layout with a LinearLayout root and one Button, and this binding has no variables and no
 * observed fields, so a binding pass only clears the dirty flag. mapBindings puts the root in slot
 * 0 and the btn_premium button in slot 1, and the private constructor hands the button to the
 * superclass.
 */
package com.selvevan.grizzly.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.R;

public class PremiumButtonBinding extends FavoritesPremiumBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 1 is the array index the private constructor reads the Button from.
        sViewsWithIds.put(R.id.btn_premium, 1);
    }

    // views
    private final LinearLayout root;

    // dirty flag
    private long dirtyFlags = -1;

    public PremiumButtonBinding(DataBindingComponent bindingComponent, View root) {
        // 2 is the size of the mapped array: slot 0 for the root and slot 1 for the button.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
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
        synchronized(this) {
                // 0x1 is the only flag bit here; executeBindings resets it to 0, after which
                // hasPendingBindings returns false.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    private PremiumButtonBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots are reserved, and nothing here calls updateRegistration, so
        // onFieldChange has no source of changes.
        super(bindingComponent, root, 0
            , (Button) bindings[1]
        );
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
