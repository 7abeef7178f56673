/*
 * Holds a single TextView as its root and observes nothing: onFieldChange always returns false,
 * and executeBindings only clears the dirty flags. setVariable accepts only variable id 12, as a
 * NullConversationItem.
 */
package com.selvevan.grizzly.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.conversation.NullConversationItem;

public class StatusTextBinding extends EmptyBindingBase {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;
    private final TextView mTextView;

    public StatusTextBinding(@NonNull DataBindingComponent component, @NonNull final View root) {
        // mapBindings collects one view, the TextView at index 0.
        this(component, root, mapBindings(component, root, 1, sIncludes, sViewsWithIds));
    }

    private StatusTextBinding(DataBindingComponent component, View root, Object[] objects) {
        // 0 observable slots, since no field of this binding is watched.
        super(component, root, 0);
        this.mTextView = (TextView) objects[0];
        mTextView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (12 == variableId) {
            setItem((NullConversationItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable NullConversationItem Item) {
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        // 0x2 only marks a pass as pending. executeBindings reads no bits, so any nonzero value
        // has the same effect.
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
}
