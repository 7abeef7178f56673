/*
 * Binds an input layout whose LinearLayout root holds an EditText, found by its view id and handed
 * to the EditTextBinding superclass. There are no variables or observed fields. The dirty flag
 * only tracks whether an executeBindings pass has followed invalidateAll, and that pass does
 * nothing but clear it.
 */
package com.selvevan.grizzly.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.selvevan.grizzly.R;

public class TextInputBinding2 extends EditTextBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout mRootLayout;
    private long mDirtyFlags;

    static {
        sIncludes = null;
        (sViewsWithIds = new SparseIntArray()).put(R.id.et_input, 1);
    }

    public TextInputBinding2(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // Two slots: 0 is the root LinearLayout and 1 is the EditText, which sViewsWithIds maps
        // from R.id.et_input so that it is found by its id rather than by a binding tag.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private TextInputBinding2(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root, final Object[] bindings) {
        // The EditText in slot 1 goes to the superclass. Unlike the root's tag, its tag is not
        // cleared here.
        super(bindingComponent, root, 0, (EditText)bindings[1]);
        // All bits are set until invalidateAll replaces them with the single bit 1.
        this.mDirtyFlags = -1L;
        this.mRootLayout = (LinearLayout)bindings[0];
        this.mRootLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // There are no views to update, so a pass only clears the flag.
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 marks a pending pass. hasPendingBindings stays true until executeBindings
            // clears it.
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0x0L;
        }
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object value) {
        // Accepts every id and drops the value, because this binding holds no variable fields.
        return true;
    }
}
