/*
 * Binds a frame layout so that a tap asks the bound load-more item to load more. setAction stores
 * the item and sets dirty bit 0x1, and invalidateAll sets bit 0x2. executeBindings attaches the
 * click listener only when bit 0x2 is set, which means on a full rebind. Taps come back through
 * onItemClick with source id 1 and are forwarded to the item that is current at click time.
 */
package com.selvevan.grizzly.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.callbacks.IndexedClickListener;
import com.selvevan.grizzly.instagram.InstagramLoadMoreItem;

public class ClickableFrameBinding extends PhotoBaseBinding implements IndexedClickListener.IndexedClickCallback {
    private static final ViewDataBinding.IncludedLayouts sIncludes =
            null;
    private static final SparseIntArray sViewsWithIds =
            null;
    /**
     * Bit mask of pending work: 0x1 means the item was replaced and 0x2 means a full rebind. The
     * starting value -1 has every bit set until invalidateAll narrows it.
     */
    private long dirtyFlags = -1;
    private final android.widget.FrameLayout container;
    private final android.view.View.OnClickListener clickListener;

    public ClickableFrameBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings finds one view under the root, the frame at index 0. Both lookup tables are
        // null because no other view is located by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private ClickableFrameBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        this.container = (android.widget.FrameLayout) bindings[0];
        this.container.setTag(null);
        setRootTag(root);
        // listeners
        this.clickListener = new IndexedClickListener(this, 1);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are copied and cleared under the lock, so a setAction that arrives during
            // this pass sets fresh bits for the next pass instead of being wiped out.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Setting only the item (0x1 & 0x2 == 0) skips this step, because the listener reads the
        // item when the tap happens and does not need re-attaching.
        if ((dirtyFlags & 0x2L) != 0) {
            this.container.setOnClickListener(this.clickListener);
        }
    }

    @Override
    public final void onItemClick(int sourceId, View callbackArg_0) {
        switch (sourceId) {
            case 1: {
                // localize variables for thread safety
                // action
                InstagramLoadMoreItem action = viewModel;
                // action != null
                boolean actionJavaLangObjectNull = false;


                actionJavaLangObjectNull = (action) != (null);
                // A tap before any item is set does nothing, because the call is skipped when the
                // item is null.
                if (actionJavaLangObjectNull) {


                    action.loadMore();
                }
                break;
            }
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
        // Only variable id 12 is accepted; any other id returns false, telling the caller this
        // layout does not use it.
        if (12 == variableId) {
            setAction((InstagramLoadMoreItem) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setAction(InstagramLoadMoreItem action) {
        viewModel = action;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Observers of property 12 are notified first, then a rebind is scheduled to apply dirty
        // bit 0x1.
        notifyPropertyChanged(12);
        super.requestRebind();
    }

}
