/*
 * Binds an activity layout made of a root LinearLayout, a toolbar and a content frame, and tracks
 * pending work in the mDirtyFlags bit word. The public constructor collects the views into an
 * array, and the private one hands the toolbar and frame to the base class, then calls
 * invalidateAll, which marks the binding dirty and requests a rebind. A whole-object change of
 * local field 0 sets bit 0x1. Variable id 30 is routed to setFragment. executeBindings only
 * consumes the flags, because no view here takes a bound value.
 */
package com.selvevan.grizzly.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.R;
import com.selvevan.grizzly.viewmodel.PlaceholderFragment;

public class ActivityEditProfileBinding extends PlaceholderBinding {

    /**
     * Any nonzero value means pending bindings; the private constructor replaces this initial -1
     * with 0x2 through invalidateAll.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    private final LinearLayout container;

    public ActivityEditProfileBinding(DataBindingComponent bindingRef,
        @NonNull View view) {
        // mapBindings fills a 3-slot array: slot 0 the root container, then slots 1 and 2 for the
        // toolbar and content frame as listed in viewsWithIds.
        this(bindingRef, view, ViewDataBinding.mapBindings(bindingRef, view, 3, includes, viewsWithIds));
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int branch) {
        switch (localFieldId) {
            case 0 :
                return onChangeFragment((PlaceholderFragment) object, branch);
        }
        // Other local field ids are not observed, so returning false tells the framework that no
        // rebind is needed.
        return false;
    }

    private boolean onChangeFragment(PlaceholderFragment Fragment, int fieldId) {
        // 0: the observable changed as a whole
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false, so callers can tell the variable does not belong to this
        // layout.
        if (30 == variableId) {
            setFragment((PlaceholderFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFragment(@Nullable PlaceholderFragment Fragment) {
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No expression writes to a view here, so a pass only clears the dirty bits.
            mDirtyFlags = 0L;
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
            // Assigns instead of ORing, so the whole layout is marked dirty with one bit and
            // earlier bits are dropped.
            mDirtyFlags= 0x2L;
        }
        requestRebind();
    }

    private ActivityEditProfileBinding(DataBindingComponent bindingRef, View view, Object[] bindingViews) {
        // One local field, the fragment at id 0; the frame and toolbar come from slots 2 and 1.
        super(bindingRef, view,
            1, (FrameLayout)bindingViews[2], (Toolbar)bindingViews[1]);
        this.container = (LinearLayout) bindingViews[0];
        this.container.setTag((Object)null);
        // Stores this binding on the root view so it can be looked up from that view later.
        this.setRootTag(view);
        // Runs last so the container field is assigned before the first rebind is requested.
        this.invalidateAll();
    }
    // static variables
    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;
    static {
        includes = null;
        viewsWithIds = new SparseIntArray();
        // Maps each view id to its slot in the array that mapBindings fills.
        viewsWithIds.put(R.id.toolbar, 1);
        viewsWithIds.put(R.id.fl_content, 2);
    }
}
