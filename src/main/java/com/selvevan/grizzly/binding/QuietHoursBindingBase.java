/*
 * Abstract binding base that keeps an included toolbar binding passed in by a subclass, plus a
 * bindable QuietHoursFragment view model that the subclass sets and reads during bind passes.
 */
package com.selvevan.grizzly.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.viewmodel.QuietHoursFragment;

public abstract class QuietHoursBindingBase extends ViewDataBinding {
    @NonNull
    public final ToolbarBinding4 toolbar;

    @Bindable
    protected QuietHoursFragment viewModel;

    protected QuietHoursBindingBase(Object _bindingComponent, View _root, int _localFieldCount, ToolbarBinding4 toolbar) {
        super( _bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;

    }
}
