/*
 * Binds a click handler to the submit button inside a ScrollView root. setClickHandler stores the
 * handler and sets bit 0x1, and invalidateAll sets bit 0x2. executeBindings applies the stored
 * handler when either bit is set. Nothing is observed, so rebinds come only from those two calls.
 */
package com.selvevan.grizzly.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ScrollButtonBinding3 extends ScrollButtonBinding2  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No includes and no views by id: mapBindings fills slot 0 with the ScrollView and slot 1 with
     * the button through their tags.
     */
    private static final SparseIntArray sViewsWithIds = null;
    
    private long dirtyFlags = -1L;

    public ScrollButtonBinding3(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 10 is accepted; any other id returns false.
        boolean variableSet = true;
        // 10 is the variable id of the click handler
        if (10 == variableId) {
            setClickHandler((View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setClickHandler(View.OnClickListener ClickHandler) {
        // The handler waits in mCallback until executeBindings copies it onto the button.
        this.mCallback = ClickHandler;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        View.OnClickListener clickHandler = mCallback;

        // 0x3 covers both bits. Example: setClickHandler sets 0x1, and 0x1 & 0x3 is nonzero, so
        // the new handler, null included, replaces the button's listener.
        if ((dirtyFlags & 0x3L) != 0) {
            submitButton.setOnClickListener(clickHandler);
        }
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
            // Replaces pending bits with 0x2 so the next pass reattaches whatever handler is
            // stored.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private ScrollButtonBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observable local fields; nothing here is watched.
        super(bindingComponent, root, 0
            , (ScrollView) bindings[0]
            , (AppCompatButton) bindings[1]
            );
        this.scrollView.setTag(null);
        this.submitButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
