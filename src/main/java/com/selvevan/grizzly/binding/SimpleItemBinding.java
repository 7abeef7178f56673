/*
 * Binds a typing-indicator row held in a linear layout. One observed slot is reserved for a
 * TypingItem, whose field-id-0 notifications set dirty bit 0x1, and invalidateAll sets bit 0x2.
 * executeBindings applies no values and only clears the flags, so the row shows what the layout
 * itself defines.
 */
package com.selvevan.grizzly.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.chat.item.TypingItem;

public class SimpleItemBinding extends TextBaseBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes =
            null;
    private static final SparseIntArray sViewsWithIds =
            null;
    /**
     * Bits: 0x1 means the item's field id 0 changed and 0x2 means a full rebind. The starting
     * value -1 has all bits set.
     */
    private long dirtyFlags = -1;
    private final LinearLayout container;

    public SimpleItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // One view is found, the container at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private SimpleItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 matches slot 0, the only slot onFieldChange handles, cast to
        // TypingItem.
        super(bindingComponent, root, 1
        );
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return onItemChanged(((TypingItem) object), fieldId);
            }
        }
        return false;
    }

    private boolean onItemChanged(TypingItem ItemObj, int fieldId) {
        switch (fieldId) {
            // Only field id 0 marks the binding dirty; any other field id returns false and
            // triggers no rebind.
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Flags are cleared under the lock, so hasPendingBindings reports false once this pass
            // runs.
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
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 12 is accepted, and it is cast to TypingItem before being passed to
        // setItem; other ids return false.
        if (12 == variableId) {
            setItem((TypingItem) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setItem(TypingItem item) {
    }
}
