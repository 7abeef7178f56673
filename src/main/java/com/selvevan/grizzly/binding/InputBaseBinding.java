/*
 * Abstract base holding an InputViewModel and the included toolbar binding. InputBinding extends
 * it and fills in both.
 */
package com.selvevan.grizzly.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.viewmodel.InputViewModel;

public abstract class InputBaseBinding extends ViewDataBinding {

    protected InputViewModel mViewModel;
    public final ToolbarBinding4 toolbar;

    protected InputBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, ToolbarBinding4 toolbar
                             ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
    }
}
