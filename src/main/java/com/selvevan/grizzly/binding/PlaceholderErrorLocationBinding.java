/*
 * Binds a scroll view whose single button receives a click listener supplied from outside.
 * setClickListener (variable id 10) stores the listener in the base field and sets dirty bit 0x1,
 * and invalidateAll sets 0x2. executeBindings clears the flags under the lock and applies the
 * listener to the button when either bit was set. Nothing is observed, so onFieldChange always
 * returns false.
 */
package com.selvevan.grizzly.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class PlaceholderErrorLocationBinding extends ScrollViewButtonBindingBase {

    // data
    private long mDirtyFlags = -1L;

    public PlaceholderErrorLocationBinding(DataBindingComponent bindingRef, @NonNull View rootView) {
        // Two slots: 0 is the scroll view root and 1 the button.
        this(bindingRef, rootView, ViewDataBinding.mapBindings(bindingRef, rootView, 2, sIncludes, sViewsWithIds));
    }


    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 10 is accepted; other ids return false.
        if (10 == variableId) {
            setClickListener((View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClickListener(@Nullable View.OnClickListener ClickListener) {
        this.clickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }


    @Override
    protected void executeBindings() {

        final long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // data from item
        View.OnClickListener clickListenerNull = this.clickListener;

        // binding expressions
        if ((dirtyFlags & 0x3L) != 0L) {
            this.button.setOnClickListener(clickListenerNull);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags= 0x2L;
        }
        requestRebind();
    }

    private PlaceholderErrorLocationBinding(DataBindingComponent bindingRef, View view, Object[] bindingViews) {
        // Zero local fields, since nothing here is observed; slots 0 and 1 go to the base as the
        // scroll view and the button.
        super( bindingRef, view, 0, (ScrollView)bindingViews[0], (AppCompatButton)bindingViews[1]);


        this.scrollView.setTag((Object)null);
        this.button.setTag((Object)null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int branch) {
        return false;
    }
    // private vars
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // No includes and no id map: both views are found by their binding tags.
        sIncludes = null;
        sViewsWithIds = null;
    }
}
