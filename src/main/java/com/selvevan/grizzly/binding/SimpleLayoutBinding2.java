package com.selvevan.grizzly.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.e_2;

/**
 * Binding for a bare LinearLayout root with no child views, no variables and no observables.
 */
public class SimpleLayoutBinding2 extends EmptyBinding2 {

    @Nullable
    private static final ViewDataBinding.i_2 sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout mRootLayout;
    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public SimpleLayoutBinding2(@NonNull final e_2 bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, ViewDataBinding.A0(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private SimpleLayoutBinding2(@NonNull final e_2 bindingComponent, @NonNull final View root, final Object[] bindings) {
        super(bindingComponent, root, 0);
        // x0 resets this to 1, which only makes w0 report pending work until the first l0 pass
        // clears it.
        this.mDirtyFlags = -1L;
        this.mRootLayout = (LinearLayout)bindings[0];
        this.mRootLayout.setTag(null);
        this.K0(root);
        this.x0();
    }

    @Override
    protected void l0() {
        synchronized (this) {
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
        // Returns true for every variable id and ignores the value.
        return true;
    }
}
