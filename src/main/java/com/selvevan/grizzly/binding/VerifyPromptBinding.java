/*
 * Binds a prompt layout that has a verify button, a no-thanks button and no variables. mapBindings
 * finds both buttons by resource id, and the constructor passes them to TwoButtonBindingBase,
 * no-thanks first.
 */
package com.selvevan.grizzly.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

import com.selvevan.grizzly.R;

public class VerifyPromptBinding extends TwoButtonBindingBase {

    private static final IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slots 1 and 2 come from resource ids; slot 0 is the root LinearLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_verify, 1);
        sViewsWithIds.put(R.id.btn_no_thanks, 2);
    }

    private final LinearLayout rootLayout;

    public VerifyPromptBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    /**
     * Reports success for every variable id without storing anything.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * With no bound values, a pass only clears the flags, so hasPendingBindings then returns
     * false.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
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

    /**
     * Sets 0x1 so hasPendingBindings stays true until the next executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    // dirtyFlag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    private VerifyPromptBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no local observables; the buttons are passed as slot 2 (no thanks) then slot
        // 1 (verify).
        super(bindingComponent, root, 0
            , (Button) bindings[2]
            , (Button) bindings[1]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // initialize
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int mLocalFieldId, Object mObj, int mFieldId) {
        return false;
    }
}
