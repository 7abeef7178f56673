/*
 * Abstract data-binding base that stores an included toolbar binding and a protected
 * InterestsFragment field. A concrete subclass reads both when it runs its binding passes.
 */
package com.selvevan.grizzly.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.viewmodel.InterestsFragment;

public abstract class ToolbarHostBinding extends ViewDataBinding {
    @NonNull
    public final ToolbarBinding4 toolbar;
    protected InterestsFragment viewModel;

    protected ToolbarHostBinding(final Object obj, final View view, final int localFieldCount, final ToolbarBinding4 toolbar) {
        super(obj, view, localFieldCount);
        this.toolbar = toolbar;
    }
}
