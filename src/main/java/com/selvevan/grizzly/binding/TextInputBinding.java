/*
 * Shows one String in a TextView inside a ScrollView. setText stores the string and sets bit 0x1,
 * invalidateAll sets bit 0x2, and executeBindings pushes the stored string into the TextView when
 * either bit is set. No observables are registered, so onFieldChange always returns false.
 */
package com.selvevan.grizzly.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public  class TextInputBinding extends TextScrollBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Starts with all bits set so the first executeBindings pass treats everything as dirty.
     */
    private long mDirtyFlags = -1L;

    public TextInputBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Two mapped slots, with no includes or id-only views: 0 is the ScrollView root and 1 the
        // TextView.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 4 is accepted, cast to String; other ids return false.
        if (4 == variableId) {
            setText((String) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setText(String Text) {
        // The string is kept in the inherited title field, which executeBindings reads back.
        this.title = Text;
        synchronized(this) {
            mDirtyFlags |= 0x1;
        }
        notifyPropertyChanged(4);
        // Schedules a rebind; the flag must be set before this so the next executeBindings sees
        // the change.
        super.requestRebind();
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String TextText = title;
        // 0x3 covers both setText (0x1) and invalidateAll (0x2), so either one rewrites the
        // TextView, even when title is null.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView, TextText);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This overwrites rather than ORs; 0x2 is enough because executeBindings only
                // tests 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    private TextInputBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observables are tracked by this binding.
        super(bindingComponent, root, 0
            , (ScrollView) bindings[0]
            , (TextView) bindings[1]
            );
        this.scrollView.setTag(null);
        this.textView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
