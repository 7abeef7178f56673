package com.selvevan.grizzly.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.e_2;

import com.selvevan.grizzly.R;

/**
 * Binding for a layout with one EditText (et_input, slot 1) and no variables. Everything it holds
 * is set up in the constructor.
 */
public class TextInputBinding2 extends EditTextBinding {

    @Nullable
    private static final ViewDataBinding.i_2 sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout mRootLayout;
    private long mDirtyFlags;

    static {
        sIncludes = null;
        (sViewsWithIds = new SparseIntArray()).put(R.id.et_input, 1);
    }

    public TextInputBinding2(@NonNull final e_2 bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, ViewDataBinding.A0(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private TextInputBinding2(@NonNull final e_2 bindingComponent, @NonNull final View root, final Object[] bindings) {
        super(bindingComponent, root, 0, (EditText)bindings[1]);
        // All bits are set until x0 replaces them with the single bit 1.
        this.mDirtyFlags = -1L;
        this.mRootLayout = (LinearLayout)bindings[0];
        this.mRootLayout.setTag(null);
        this.K0(root);
        this.x0();
    }

    @Override
    protected void l0() {
        synchronized (this) {
            // There are no bound expressions, so executing the bindings only clears the dirty
            // state.
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public void x0() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.F0();
    }

    @Override
    public boolean w0() {
        synchronized (this) {
            return this.mDirtyFlags != 0x0L;
        }
    }

    @Override
    protected boolean B0(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    public boolean M0(final int variableId, @Nullable final Object value) {
        // This binding accepts any variable id as handled, even though nothing is stored.
        return true;
    }
}
